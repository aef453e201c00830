/*
 * Shows a study page inside an embedded WebView in this fragment. After the activity is created,
 * the views are looked up on the host activity, the WebView is set up, and a URL built from the
 * stored login id is loaded; the listeners are attached last. A cancelable progress dialog is
 * shown while loading and closed when a page finishes. A back button is shown or hidden depending
 * on the URL and steps back through the web history. The WebView is destroyed together with the
 * fragment's view.
 */
package com.syreno.bistonesurvey.student.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.util.PreferenceUtil;

import java.util.Timer;

/**
 * 学习
 */
public class StudyFragment extends BaseFragment {

    WebView webviewStudy;

    /**
     * Appended to the app's private files directory to form the WebView database and app-cache
     * path.
     */
    private static final String CACAHE_DIRNAME = "/webcache";
    ProgressDialog progressBarStudy;
    ImageView leftBtnStudy;
    private TextView titleView;
    PreferenceUtil accountInfo;
    /**
     * onPageFinished cancels and purges this only when it is non-null.
     */
    Timer timerStudy;


    /**
     * Views are found through the activity, not the inflated view, so this only works once the
     * fragment layout is attached; onActivityCreated is the first point that holds.
     */
    public void initUI() {
        leftBtnStudy = getActivity().findViewById(R.id.leftBtnStudy);

        titleView = getActivity().findViewById(R.id.title);
        webviewStudy = getActivity().findViewById(R.id.webviewStudy);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData and setViewListener both dereference the views that initUI
        // fills.
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = null;
        view = (ViewGroup) inflater.inflate(R.layout.fragment_study, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view torn down before initUI ran.
        if (webviewStudy != null) {
            webviewStudy.destroy();
        }
        super.onDestroyView();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Hides the back button on the start page, for example the one ending with loginId=42
            // for login id 42; any other finished page shows it.
            if (url.equals("http://study.example/recVideo/toVideo?loginId=" + accountInfo.getLoginInfo().getLoginId())) {
                leftBtnStudy.setVisibility(View.GONE);
            } else {
                leftBtnStudy.setVisibility(View.VISIBLE);
            }
            // Runs on every finished page, so the dialog usually closes after the first load and
            // later loads find it already closed.
            if (progressBarStudy.isShowing()) {
                progressBarStudy.dismiss();
            }
            if (timerStudy != null) {
                timerStudy.cancel();
                timerStudy.purge();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.equals("http://study.example/recVideo/toVideo?")) {
                leftBtnStudy.setVisibility(View.GONE);
            } else {
                leftBtnStudy.setVisibility(View.VISIBLE);
            }
            // Returning the default result lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            new CustomDialog.Builder(getActivity()).setMessage("网页加载错误，稍后再试！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    private class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // At the first history entry a tap does nothing.
            if (webviewStudy.canGoBack()) {
                webviewStudy.goBack();
            }
        }
    }

    public void setViewListener() {
        leftBtnStudy.setOnClickListener(new BackListener());
        webviewStudy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                // Stops parent containers from taking the gesture, so swipes scroll the page;
                // returning false still lets the WebView handle the event.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The same login id is read again in onPageFinished to rebuild the start URL for
        // comparison.
        accountInfo = PreferenceUtil.getInstance(getActivity(), "temp");
        titleView.setText("学习");
        leftBtnStudy.setVisibility(View.GONE);
        progressBarStudy = ProgressDialog.show(getActivity(), null, "网络数据加载中...");
        // Cancelable, so the user can dismiss it with the back key while the page is still
        // loading.
        progressBarStudy.setCancelable(true);
        // Settings must be in place before loadUrl starts the request.
        initWebView();
        loadUrl("http://study.example/recVideo/toVideo?loginId=" + accountInfo.getLoginInfo().getLoginId());
    }

    private void initWebView() {
        webviewStudy.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webviewStudy.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + CACAHE_DIRNAME;
        webviewStudy.getSettings().setDatabasePath(cacheDirPath);
        webviewStudy.getSettings().setAppCachePath(cacheDirPath);
        webviewStudy.getSettings().setAppCacheEnabled(true);
    }

    private void loadUrl(String url) {
        // Each call installs a new client, replacing any earlier one.
        MyWebViewClient webViewClient = new MyWebViewClient();
        webviewStudy.setWebViewClient(webViewClient);
        webviewStudy.loadUrl(url);
    }
}
