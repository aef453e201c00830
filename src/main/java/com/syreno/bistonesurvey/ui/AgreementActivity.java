/*
 * Shows the service terms in a title-bar screen whose WebView loads an HTML file bundled in the
 * app's assets.
 */
package com.syreno.bistonesurvey.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;

/**
 * 服务条款
 */
public class AgreementActivity extends BaseTitleBarActivity {

	@Override
	public int fromLayout() {
		return R.layout.activity_service;
	}

	/**
	 * Left empty; all setup is done in onCreate after super.onCreate.
	 */
	@Override
	public void onCreateActivity(Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupTitleBar(0, 0, getString(R.string.text_ezz_service));
		
		WebView webview = (WebView) findViewById(R.id.wv_agreement);
		// The android_asset scheme reads from the APK's assets folder, so no network is needed.
		webview.loadUrl("file:///android_asset/xieyi.html");
		
		// The first listener passed to the base class's setClickListener closes the screen, and
		// null is passed as the second.
		setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null);
		
	}

}
