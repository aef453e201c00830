/*
 * Shows one message as a web page in a WebView. The page comes from the "loadUrl" extra and is
 * shown under the "title" extra, with a progress dialog until it finishes loading. onCreate runs
 * initUI, initData and setViewListener in that order. It then chooses which bottom controls are
 * visible from the "flag" and "title" extras, and fetches the send, read and reply counts for the
 * "messageId" extra. The reply button opens ChatMessageActivity and the reply count opens
 * MsgReplyActivity, each given the message extras. Both the title-bar back button and the hardware
 * back key step back through the WebView history before closing the activity.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.MsgNumBean;
import com.syreno.bistonesurvey.teacher.callBack.MsgNumCallBack;
import com.syreno.bistonesurvey.teacher.ui.activity.ChatMessageActivity;
import com.syreno.bistonesurvey.teacher.ui.activity.MsgReplyActivity;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 消息列表页
 */
public class MsgHtmlActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private WebView webview;
    ProgressDialog progressBar;
    Timer timer;
    private String title = "";
    /**
     * Default page, used only when the Intent carries no extras.
     */
    String url1 = "http://cms.jobportal.example/list.php";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private final String PATH = "EzzDownload/";
    private String downLoad_path;
    private ProgressDialog proDialog;
    private String fileName;
    private View ll_send_msg;
    private Button btn_reply;
    TextView tv_send, tv_examine, tv_reply;
    private PreferenceUtil instance;
    private ScrollView send_message_layout;

    @Override
    public int fromLayout() {
        return R.layout.activity_web_html;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
        // With flag "1", the system-message title hides the reply button and any other title shows
        // it, while ll_send_msg is hidden. Without that flag, ll_send_msg is shown and the reply
        // button is hidden. send_message_layout is hidden in all three cases.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            if("系统消息".equals(getIntent().getStringExtra("title"))){
                ll_send_msg.setVisibility(View.GONE);
                btn_reply.setVisibility(View.GONE);
                send_message_layout.setVisibility(View.GONE);
            }else{
                ll_send_msg.setVisibility(View.GONE);
                btn_reply.setVisibility(View.VISIBLE);
                send_message_layout.setVisibility(View.GONE);
            }
        } else {
            ll_send_msg.setVisibility(View.VISIBLE);
            btn_reply.setVisibility(View.GONE);
            send_message_layout.setVisibility(View.GONE);
        }
        // Must run after initData, because it reads the login info that initData loads into
        // instance.
        getMsgNum();
    }

    /**
     * 获取消息发送统计量
     */
    private void getMsgNum() {
        // Sends the message id and the user type as one JSON value under the key "(null)". On
        // success the three counts fill the send, viewed and reply labels. Errors are passed only
        // to the base callback.
        Map<String, String> retMap = new HashMap<>();
        retMap.put("messageId", getIntent().getStringExtra("messageId"));//消息id
        retMap.put("loginType", instance.getLoginInfo().getUserType());//用户类型
        JSONObject job = new JSONObject(retMap);

        Map<String, String> params = new HashMap<>();
        params.put("(null)", job.toString());
        OkHttpUtils.post().
                url("http://api.jobportal.example/message/getMessageInfoNumByMessageId").
                params(params).build().
                execute(new MsgNumCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(Commonbean<MsgNumBean> response, int id) {
                        super.onResponse(response, id);
                        tv_send.setText("发送" + response.getData().getSendCount() + "人");
                        tv_examine.setText(response.getData().getReadCount() + "人查看");
                        tv_reply.setText(response.getData().getReplyCount() + "人回复");
                    }
                });

    }

    public void initData() {
        instance = PreferenceUtil.getInstance(this, "temp");
        Intent intent = getIntent();
        // When extras exist, url1 and title are both taken from them, and this replaces their
        // defaults even if a key is absent.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url1 = bundle.getString("loadUrl");
                title = bundle.getString("title");
            }
        }
        setupTitleBar(0, 0, title);
        setVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        // Cancelable, so the user can dismiss it. Otherwise it stays up until onPageFinished
        // closes it.
        progressBar = ProgressDialog.show(this, null, "网络数据加载中...");
        progressBar.setCancelable(true);

        // Settings are applied before loadUrl, so the first page already runs with JavaScript and
        // caching enabled.
        initWebView();
        loadUrl(url1);

    }

    public void initUI() {
        webview = ((WebView) findViewById(R.id.web));
        ll_send_msg = findViewById(R.id.llt_addmsg_send);
        btn_reply = (Button) findViewById(R.id.btn_msg_reply);
        tv_send = (TextView) findViewById(R.id.tv_send_total);
        tv_examine = (TextView) findViewById(R.id.tv_examine_total);
        tv_reply = (TextView) findViewById(R.id.tv_reply_total);
        send_message_layout = (ScrollView) findViewById(R.id.send_message_layout);

    }

    /**
     * Routes the title-bar back button to toBackPage, so it behaves like the hardware back key.
     */
    class BackListener implements View.OnClickListener {

        private final MsgHtmlActivity msgHtmlActivity;

        BackListener(MsgHtmlActivity msgHtmlActivity) {
            this.msgHtmlActivity = msgHtmlActivity;
        }

        @Override
        public void onClick(View v) {
            msgHtmlActivity.toBackPage();
        }
    }

    public void setViewListener() {
        setClickListener(new BackListener(this), null);

        // 页面键盘监听
        webview.setOnKeyListener(new WebView.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of the back key is consumed. Every other key, and the back
                // key's up event, returns false and gets the WebView's default handling.
                boolean processed = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toBackPage();// 返回上一页
                        processed = true;
                    }
                }
                return processed;
            }
        });
        // JavaScript alerts fall through to the default Chrome client handling.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });

        tv_reply.setOnClickListener(this);
        btn_reply.setOnClickListener(this);

    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        // LOAD_DEFAULT uses cached content only as far as the HTTP cache headers allow.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Database and AppCache data share one directory under the app's private files directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true); // 开启 H5(APPCache)缓存功能
    }

    /**
     * 加载指定的url
     *
     * @param loadUrl
     */
    private void loadUrl(String loadUrl) {
        // A new client is installed on every call. It closes the progress dialog once a page
        // finishes, and by returning the default from shouldOverrideUrlLoading it keeps tapped
        // links inside this WebView.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("加载地址", url);
                super.onPageFinished(view, url);
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description,
                                        String failingUrl) {
            }
        });
        Log.v("链接", loadUrl);
        webview.loadUrl(loadUrl);
    }

    /**
     * Goes back one page in the WebView history when possible. Only on the first page does it
     * close the activity.
     */
    final void toBackPage() {
        if (webview.canGoBack()) {// 网页回退
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources when the activity ends. The null check covers a destroy
        // that happens before initUI assigned it.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_msg_reply:
                //回复
                bundle = new Bundle();
                // Copies messageId, replyLoginName and replyReceiveLoginName from this Intent and
                // adds the page title, so the chat screen works on the same message.
                Log.v("到底有没有值", getIntent().getStringExtra("messageId") + "...." + getIntent().getStringExtra("replyLoginName"));
                bundle.putString("messageId", getIntent().getStringExtra("messageId"));//messageId
                bundle.putString("replyLoginName", getIntent().getStringExtra("replyLoginName"));//replyLoginName
                bundle.putString("replyReceiveLoginName", getIntent().getStringExtra("replyReceiveLoginName"));
                bundle.putString("title", title);
                startActivity(new Intent(this, ChatMessageActivity.class).putExtras(bundle));
                break;
            case R.id.tv_reply_total:
                // Passes the same extras as the reply button, but opens the list of replies
                // instead of the chat.
                bundle = new Bundle();
                bundle.putString("messageId", getIntent().getStringExtra("messageId"));//messageId

                bundle.putString("replyLoginName", getIntent().getStringExtra("replyLoginName"));//replyLoginName
                bundle.putString("replyReceiveLoginName", getIntent().getStringExtra("replyReceiveLoginName"));
                bundle.putString("title", title);
                startActivity(new Intent(this, MsgReplyActivity.class).putExtras(bundle));
                break;

        }
    }
}
