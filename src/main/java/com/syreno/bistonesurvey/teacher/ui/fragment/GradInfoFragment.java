/*
 * Shows a single web page inside the fragment's WebView, with a cancelable progress dialog on
 * screen until the page finishes loading. onViewCreated binds the WebView first, then initData
 * opens the dialog, configures the WebView and starts the load. The MyWebViewClient installed by
 * loadUrl closes the dialog from onPageFinished, and it also cancels the timer field if one has
 * been set.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;

import java.util.Timer;

public class GradInfoFragment extends BaseFragment {
    private WebView webview;
    private String url = "http://192.168.2.226/h5/biye.html";
    private final static String APP_CACAHE_DIRNAME = "/webcache";
    private WebView kankan_wv;
    ProgressDialog progressBar;
    Timer timer;
    private ProgressDialog proDialog;

    /**
     * Needs webview to be bound already, so it must run after initUI. The dialog can be cancelled
     * by the user, so a slow page never blocks the screen.
     */
    private void initData() {
        progressBar = ProgressDialog.show(getActivity(), null,
                "网络数据加载中...");
        progressBar.setCancelable(true);
        // 初始化WebView
        initWebView();
        // 加载Url
        loadUrl(url);
    }

    /**
     * WebView calls back into this client during page loads; it closes the loading dialog once a
     * page finishes.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base class returns false here, so the WebView follows links and redirects inside
            // itself rather than handing them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("加载地址", url);
            super.onPageFinished(view, url);
            // onPageFinished can fire more than once, for example across redirects. The isShowing
            // check means dismiss only runs while the dialog is still up.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            // timer stays null unless something assigns it, so the null check is what makes this
            // step safe to skip.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }

        }

    }


    // 加载Url
    private void loadUrl(String urlstr) {
        // The client is set before loadUrl so this load's callbacks, including onPageFinished,
        // reach MyWebViewClient.
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl(urlstr);
    }


    private void initUI(View view){
           webview=(WebView)view.findViewById(R.id.kankan_wv);
    }


    // 初始化WebView
    private void initWebView() {
        // JavaScript and DOM storage are switched on because the loaded page may script itself and
        // keep local state.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // The database and app cache share one folder, the app's private files directory plus
        // "/webcache", so nothing is written to shared storage.
        String appCacheDir = getActivity().getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIRNAME;
        webview.getSettings().setDatabasePath(appCacheDir);
        webview.getSettings().setAppCachePath(appCacheDir);
        webview.getSettings().setAppCacheEnabled(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grad_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run before initData, because initData and everything it calls read the
        // webview field.
        initUI(view);
        initData();
    }

}
