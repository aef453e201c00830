/*
 * Shows a web portal in a WebView under a title bar whose back button steps back through the page
 * history. When the activity is created, initUI finds the bar views and the WebView in the
 * activity layout. initData sets the title, shows a cancelable loading dialog, configures the
 * WebView and loads the start URL. setViewListener then wires the back button and touch handling.
 * MyWebViewClient closes the dialog when a page finishes, reports load errors in a dialog, and
 * hides the back button while the start URL is the page in view.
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

import java.util.Timer;

public class FindFragment extends BaseFragment {

    /**
     * Appended to the absolute path of the app's private files directory to form the WebView's
     * database and app cache path.
     */
    private static final String APP_CACAHE_DIRNAME="/webcache";
    WebView webview;
    ImageView mLeftBtn;
    private ImageView mRightBtn;
    private TextView mTitleView;
    ProgressDialog progressBar;
    Timer timer;

    private void initWebView()
    {
        // JavaScript, DOM storage and databases are enabled for the page's scripts. LOAD_DEFAULT
        // uses cached content while it is valid and the network otherwise.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);

        String cacheDirPath=getActivity().getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        webview.getSettings().setDatabasePath(cacheDirPath);
        webview.getSettings().setAppCachePath(cacheDirPath);
        webview.getSettings().setAppCacheEnabled(true);
    }


    private void loadUrl(String loadUrlString) {
        // Setting a WebViewClient keeps link navigation inside this WebView and routes page events
        // to this fragment. A new client is set on each call.
        webview.setWebViewClient(new MyWebViewClient(FindFragment.this));
        webview.loadUrl(loadUrlString);
    }

    public void initData() {
        mTitleView.setText("发现");
        mLeftBtn.setVisibility(View.GONE);
        // The dialog is dismissed in onPageFinished. Making it cancelable lets the user close it
        // if no page ever finishes.
        progressBar = ProgressDialog.show(getActivity(), null, "网络数据加载中...");
        progressBar.setCancelable(true);
        initWebView();
        loadUrl("http://portal.example/cms/");
    }

    public void initUI() {
        mLeftBtn = (ImageView)getActivity().findViewById(R.id.back);
        mRightBtn = (ImageView)getActivity().findViewById(R.id.iv_list);
        mTitleView = (TextView)getActivity().findViewById(R.id.tv_bar_title);
        webview = (WebView) getActivity().findViewById(R.id.webView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView when the fragment's view goes away. The null check covers a view that
        // was never found.
        if(webview!=null)
        {
            webview.destroy();
        }
        super.onDestroyView();
    }

    class MyWebViewClient extends WebViewClient{

        FindFragment fragment;
        MyWebViewClient(FindFragment fragment)
        {
            this.fragment=fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The back button is hidden on the start page only
            if (url.equals("http://portal.example/cms/")) {
                fragment.mLeftBtn.setVisibility(View.GONE);
            }else {
                fragment.mLeftBtn.setVisibility(View.VISIBLE);
            }
            // progressBar is the outer fragment's field, reached through this inner class.
            // initData creates it before any load starts, so it is non-null here.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            if(timer != null){
                timer.cancel();
                timer.purge();
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Each call shows a new toast and a new dialog. Nothing checks whether an error dialog
            // is already showing.
            Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage("网页加载错误，稍后再试！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals("http://portal.example/cms/")) {
                fragment.mLeftBtn.setVisibility(View.GONE);
            }else {
                fragment.mLeftBtn.setVisibility(View.VISIBLE);
            }
            // The base method returns false, so the WebView loads the URL itself. The button state
            // is set here so it already matches the page being opened.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public void setViewListener()
    {
        mLeftBtn.setOnClickListener(new BackListener(FindFragment.this));
        webview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep parent views from intercepting the web page's touch gestures
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the WebView's own handling, so scrolling and
                // taps still work.
                return false;
            }
        });
    }

    class BackListener implements View.OnClickListener
    {

        FindFragment fragment;
        BackListener(FindFragment fragment)
        {
            this.fragment=fragment;
        }
        @Override
        public void onClick(View v) {
            // At the start of the history this does nothing; the button is also hidden on the
            // start page.
            if(fragment.webview.canGoBack())
            {
                fragment.webview.goBack();
            }
        }

    }

}
