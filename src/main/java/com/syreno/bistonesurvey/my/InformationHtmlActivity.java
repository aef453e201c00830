/*
 * Shows a web page in a WebView under a titled bar, with in-page back navigation and file
 * downloads. initData reads the page URL and title from the launching intent, opens a loading
 * dialog, configures the WebView and loads the page, and MyWebViewClient closes that dialog when a
 * page finishes. When the page starts a download, MyDownloadStart takes a server path and a file
 * name from the URL, checks that the name stays inside the download folder, and runs
 * HttpDownloader on a background thread. That thread reports a result code to the handler, which
 * closes the download dialog on the main thread and offers to open the saved file.
 */
package com.syreno.bistonesurvey.my;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.HttpDownloader;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Silences the lint warning for the anonymous Handler subclass below, which holds an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class InformationHtmlActivity extends BaseActivity {
    private RelativeLayout rly_title_left;

    private TextView tv_home;

    private WebView webview;

    private Timer timer;

    private ProgressDialog progressBar;

    /**
     * Default page, replaced in initData whenever the intent has extras, even if the "loadUrl" key
     * is absent, in which case Bundle.getString gives null.
     */
    String url1 = "http://cms.survey-portal.example/list.php";

    private static final String TAG = InformationHtmlActivity.class.getSimpleName();

    private String title = "省级专版";
    private TextView tv_tilte;

    /**
     * Folder under the external storage root that is passed to HttpDownloader and also used to
     * rebuild the saved file's path, so every use must stay in step.
     */
    private final String PATH = "EzzDownload/";
    private ProgressDialog proDialog;
    private String downLoad_path;
    /**
     * Set by the download listener before its thread starts and read later by the "view" buttons,
     * so a second download overwrites the values the first one's dialog will open.
     */
    private String fileName;
    private String mimeType;

    /**
     * Created on the main thread, so handleMessage runs there and may touch dialogs; codes mean 0
     * finished, 1 already present, -1 failed. The isFinishing check skips dialogs for an activity
     * that is closing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    proDialog.dismiss();
                    new CustomDialog.Builder(InformationHtmlActivity.this).setMessage("下载完成！")
                            .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // Rebuilds the same path the download used and hands it to any
                                    // app that accepts the MIME type the WebView reported.
                                    File file = new File(Environment.getExternalStorageDirectory() + "/"
                                            + PATH + fileName);
                                    intent.setDataAndType(Uri.fromFile(file), mimeType);
                                    startActivity(intent);
                                }
                            }).create().show();
                    break;
                case -1:
                    proDialog.dismiss();
                    ToastManager.getInstance().showToast(InformationHtmlActivity.this, "下载失败");
                    new CustomDialog.Builder(InformationHtmlActivity.this).setMessage("下载失败，请重新下载！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    break;
                case 1:
                    proDialog.dismiss();
                    new CustomDialog.Builder(InformationHtmlActivity.this).setMessage("文件已存在！")
                            .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    File file = new File(Environment.getExternalStorageDirectory() + "/"
                                            + PATH + fileName);
                                    intent.setDataAndType(Uri.fromFile(file), mimeType);
                                    startActivity(intent);
                                }
                            }).create().show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initUI() {
        super.initUI();
        // The views bound here are used by initData and setViewListener, which assume this has
        // already run.
        setContentView(R.layout.activity_information_html);
        tv_tilte = (TextView) findViewById(R.id.tv_title_html_content);
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_html_left);
        tv_home = (TextView) findViewById(R.id.tv_title_html_home);
        webview = (WebView) findViewById(R.id.kankan_wv);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_html_bar));
        tv_home.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                url1 = extras.getString("loadUrl");
                title = extras.getString("title");
            }
        }
        tv_tilte.setText(title);

        // Cancelable so the user can close it; otherwise it stays until onPageFinished dismisses
        // it.
        progressBar = ProgressDialog.show(this, null, "网络数据正在加载中");
        progressBar.setCancelable(true);
        // 下载时显示的进度框
        proDialog = new ProgressDialog(this);
        // Settings are applied before loadUrl so the first load already uses them.
        initWebView();
        loadUrl(url1);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(new BackListener());
        tv_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going back by the current index lands on the first history entry; for example,
                // at index 3 the step is -3, reaching entry 0.
                WebBackForwardList backForwardList = webview.copyBackForwardList();
                int steps = backForwardList.getCurrentIndex();
                webview.goBackOrForward(-steps);
            }
        });

        webview.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's key-down is consumed; returning true stops the default back
                // handling, and every other key or the key-up passes through.
                boolean back = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toBackPage();
                        back = true;
                    }
                }
                return back;
            }
        });
    }

    class BackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            toBackPage();
        }
    }

    /**
     * Installs the client before loading so page events of the first load reach it.
     */
    private void loadUrl(String url) {
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl(url);
        webview.setDownloadListener(new MyDownloadStart());
    }

    /**
     * Resolves the folder and the candidate file canonically and accepts only a file whose direct
     * parent is the folder: "a.pdf" passes, "../a.pdf" resolves beside the folder and fails,
     * "sub/a.pdf" has a deeper parent and fails. Any IOException while resolving counts as
     * outside.
     */
    private boolean isInsideDownloadDir(String name) {
        try {
            File base = new File(Environment.getExternalStorageDirectory(), PATH).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    class MyDownloadStart implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Shown first, so every outcome, including the early rejection below, closes it
            // through a handler message.
            proDialog.show();
            // For a URL such as "x/get?id=5&path=/files/a.pdf", path[1] is "/files/a.pdf" and the
            // last "/" segment is "a.pdf". A URL made only of slashes splits into an empty array,
            // hence the length check.
            String path[] = url.split("&path=");
            String fileName[] = url.split("/");
            String name = fileName.length > 0 ? fileName[fileName.length - 1] : "";
            if (path.length < 2 || !isInsideDownloadDir(name)) {
                handler.sendEmptyMessage(-1);
                return;
            }
            //截取服务器下载文件的地址
            downLoad_path = path[1];
            //截取下载文件名字
            InformationHtmlActivity.this.fileName = name;
            mimeType = mimetype;
            // The download runs off the main thread; the result is forwarded to the handler so the
            // dialogs are shown on the main thread.
            new Thread() {
                public void run() {
                    HttpDownloader httpDownLoader = new HttpDownloader();
                    int result = httpDownLoader.downfile(downLoad_path, PATH,
                            InformationHtmlActivity.this.fileName);
                    if (result == 0) {
                        handler.sendEmptyMessage(0);
                    } else if (result == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (result == -1) {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }.start();
        }

    }

    /**
     * The overridden shouldOverrideUrlLoading defers to the default, which returns false, so links
     * open inside this WebView.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            return super.shouldOverrideUrlLoading(webview, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Each reported error shows both a toast and a dialog.
            ToastManager.getInstance().showToast(InformationHtmlActivity.this, "数据加载失败");
            new CustomDialog.Builder(InformationHtmlActivity.this)
                    .setMessage("网页加载错误，稍后再试！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The "?" is escaped because split takes a regex; the log keeps only the part before
            // the query string.
            Log.e("加载地址", url.split("\\?")[0]);
            super.onPageFinished(view, url);
            // onPageFinished fires for every later navigation too, so the loading dialog is
            // dismissed only while it is still showing.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        }

    }

    /**
     * WebView history is walked first; the activity closes only when there is no earlier page.
     */
    private void toBackPage() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is destroyed before the superclass teardown.
            webview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Appended to the app-private files directory to form the single folder used for both the
     * database and app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript, DOM storage and database storage are enabled so scripted pages can run and
        // keep local data.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存
        // 模式
        // 开启 DOM storage API 功能
        webview.getSettings().setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webview.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        webview.getSettings().setDatabasePath(cacheDirPath);
        // Database and app cache share cacheDirPath; the app cache path is set before the cache is
        // enabled.
        webview.getSettings().setAppCachePath(cacheDirPath);
        webview.getSettings().setAppCacheEnabled(true);
    }


}
