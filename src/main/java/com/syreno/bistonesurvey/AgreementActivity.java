/*
 * Shows the user agreement in a title-less window whose WebView loads a bundled HTML asset.
 * Tapping the left area of the title bar closes the screen.
 */
package com.syreno.bistonesurvey;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.framework.project.base.BaseActivity;

/**
 * @Description:用户协议界面
 */
public class AgreementActivity extends BaseActivity {

    private RelativeLayout rly_title_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which Android requires or it
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_agreement);
        setBarLayot(findViewById(R.id.layout_title_bar));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        WebView web = (WebView) findViewById(R.id.wv_web);
        // The page is read from the app's assets folder, not from the network.
        web.loadUrl("file:///android_asset/xieyi.html");
        rly_title_left.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
}
