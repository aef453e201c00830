/*
 * Shows a web page in a WebView under a title bar, taking the URL and title from the launching
 * intent's extras. onCreate finds the WebView, reads the extras, shows a progress dialog, turns on
 * JavaScript, DOM storage, database storage and app cache, then loads the page. The nested
 * MyWebViewClient dismisses that dialog when a page finishes and shows a toast and a dialog on
 * load errors. Back taps from the title bar and the hardware back key both go through toBackPage,
 * which steps back through the WebView history before closing the screen.
 */
package com.syreno.bistonesurvey.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.util.CustomDialog;

import java.util.Timer;

public class HtmlActivity extends BaseTitleBarActivity {

	private WebView webview;
	Timer timer;


	private String title = "省级专版";
	ProgressDialog progressBar;
	private ProgressDialog proDialog;

	private void initWebView() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启 DOM storage API 功能
		webview.getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能
		webview.getSettings().setDatabaseEnabled(true);
		// The cache and database path sits under the app's internal files directory, for example
		// "<filesDir>/webcache".
		String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		// 设置数据库缓存路径
		webview.getSettings().setDatabasePath(cacheDirPath);
		// 设置Application caches缓存目录
		webview.getSettings().setAppCachePath(cacheDirPath);
		// 开启Application Cache功能
		webview.getSettings().setAppCacheEnabled(true);
	}

	private void loadUrl(final String url) {
		// The client is set before loadUrl so that it receives onPageFinished for the first page.
		webview.setWebViewClient(new MyWebViewClient(this));
		webview.loadUrl(url);

	}

	private final String PATH = "EzzDownload/";
	private String fileName;
	private String downLoad_path;

	/**
	 * Declared static, it holds an explicit reference to the activity to reach progressBar and
	 * timer.
	 */
	static class MyWebViewClient extends WebViewClient {
		final HtmlActivity activity;

		MyWebViewClient(HtmlActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e("加载地址", url);
		
			super.onPageFinished(view, url);
			// progressBar is created in initData before loadUrl runs, so it exists by the time a
			// page finishes.
			if (activity.progressBar.isShowing()) {
				activity.progressBar.dismiss();
			}
			if (activity.timer != null) {
				activity.timer.cancel();
				activity.timer.purge();
			}
		}

			
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A failed load shows both a long toast and a dialog that closes when its button is
			// tapped.
			Toast.makeText(activity, "数据加载失败", Toast.LENGTH_LONG).show();
			new CustomDialog.Builder(activity).setMessage("网页加载错误，稍后再试！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so that it releases its resources while
		// the activity is still alive.
		if (webview != null) {
			webview.destroy();
		}
		super.onDestroy();
	}

	final void toBackPage() {
		// Walks the WebView history first; the screen closes only when there is no earlier page.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			HtmlActivity.this.finish();
		}
	}

	static class BackListener implements View.OnClickListener {

		final HtmlActivity activity;

		BackListener(HtmlActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			HtmlActivity context = activity;
			context.toBackPage();
		}

	}

	/**
	 * Default URL, used only when the intent carries no extras.
	 */
	String url1 = "http://content.example/list.php";

	@Override
	public int fromLayout() {
		return R.layout.activity_html;
	}

	public void initData() {
		Intent intent = getIntent();
		if (null != intent) {
			Bundle extras = intent.getExtras();
			if (null != extras) {
				// If the extras exist but lack these keys, getString returns null for both url1
				// and title.
				url1 = extras.getString("loadUrl");
				title = extras.getString("title");
			}
		}
		setupTitleBar(0, 0, title);

		setVisiable(0, View.GONE, 0);
		progressBar = ProgressDialog.show(HtmlActivity.this, null, "网络数据加载中...");
		// Cancelable, so the user can dismiss the loading dialog with back before the page
		// finishes.
		progressBar.setCancelable(true);

		initWebView();
		loadUrl(url1);

	}

	public void initUI() {
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		// initUI must come first because initData configures and loads the WebView that initUI
		// finds.
		initData();
		setViewListener();
	}

	private static final String APP_CACAHE_DIRNAME = "/webcache"; // 缓存目录地址

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
	}

	public void setViewListener() {
		setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toBackPage();
			}
		}, null);
		webview.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of back is consumed; the matching key-up and all other keys
				// return false and pass on.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键
						toBackPage(); // 后退
						return true;
					}
				}
				return false;
			}
		});

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// JavaScript alerts get the default WebChromeClient handling.
				return super.onJsAlert(view, url, message, result);
			}
		});

	}
}
