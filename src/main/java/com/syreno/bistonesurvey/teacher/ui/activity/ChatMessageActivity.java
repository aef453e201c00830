/*
 * Shows a teacher's conversation thread for one message and lets them append replies. On creation
 * it binds the views, requests the dialogue history using identifiers from the launching Intent's
 * extras, and wraps the shared bean list in a MsgDetailsListAdapter. The history callback and the
 * send callback both change that same list and then notify the adapter, so the list field is what
 * the screen renders. Each request body is a JSON object serialized into one form value under the
 * key "(null)".
 */
package com.syreno.bistonesurvey.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.MessageListBean;
import com.syreno.bistonesurvey.teacher.ui.adapter.MsgDetailsListAdapter;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 教师端消息聊天界面
 **/
public class ChatMessageActivity extends BaseTitleBarActivity implements View.OnClickListener {
    ListView listView;
    EditText et_message;
    private TextView btn_send;
    /**
     * Backing list shared with the adapter by reference. Loaded history is appended with addAll
     * and sent messages with add, so the list is only ever grown, never replaced.
     */
    List<MessageListBean> bean = new ArrayList<>();

    private String title = "";

    MsgDetailsListAdapter adapter;

    //获取对话列表信息
    private void getMsgList() {
        // Builds the query from Intent extras, with replyLoginName filling both sendLoginName and
        // loginName.
        Map<String, String> map_obj = new HashMap<>();
        //映射如下:
        map_obj.put("messageId", getIntent().getStringExtra("messageId"));//消息id
        map_obj.put("sendLoginName", getIntent().getStringExtra("replyLoginName"));//发送人登录名
        map_obj.put("recLoginName", getIntent().getStringExtra("replyReceiveLoginName"));//接收人登录名
        map_obj.put("loginName", getIntent().getStringExtra("replyLoginName"));
        map_obj.put("loginType", AppUtils.getUser(this).type);
        map_obj.put("announcementMessageId", getIntent().getStringExtra("announcementMessageId"));//公告消息主键id

        JSONObject jsonObject = new JSONObject(map_obj);

        Log.e("消息回话map========>",jsonObject.toString());

        Map<String, String> map = new HashMap<>();
        map.put("(null)", jsonObject.toString());

        BaseCallBack back = new BaseCallBack<List<MessageListBean>>(new BaseCallBack.CallBack() {

            @Override
            public void result(String json, int id, String code, String message) {
                //请求成功
                Log.v("回话", json);
                // Only the code "000000" is treated as success. Any other code shows the server's
                // message as a toast and leaves the list untouched.
                if ("000000".equals(code)) {
                    Type type = new TypeToken<Commonbean<List<MessageListBean>>>() {
                    }.getType();
                    Commonbean<List<MessageListBean>> data = new Gson().fromJson(json, type);
                    // Appends rather than replaces, so each history response adds to what is
                    // already shown.
                    bean.addAll(data.getData());

                    // Selects position bean.size(), one past the last index, to bring the newest
                    // entries into view.
                    listView.setSelection(bean.size());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int id) {

            }
        }, this);
        OkHttpUtils<List<MessageListBean>> okHttpUtils = new OkHttpUtils<>(back);

        okHttpUtils.sendAsyncRequest("http://survey-api.example/message/getDialogueList", map);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    @Override
    public int fromLayout() {
        return R.layout.activity_chat;
    }

    private void initListener() {
        btn_send.setOnClickListener(this);
    }

    private void initView() {
        btn_send = (TextView) findViewById(R.id.btn_send);
        et_message = (EditText) findViewById(R.id.et_message);
        listView = (ListView) findViewById(R.id.lv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send://发送按钮
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and gets a toast instead of being sent.
                if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                    Toast.makeText(this, "亲，发送不能为空哦！", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage();
                }
                break;
        }
    }

    /**
     * 发送填写内容信息
     **/
    private void sendMessage() {
        // Uses the same identifier extras as getMsgList, but under the sendName and receiveName
        // keys, plus the trimmed content read from the input box at send time.
        Map<String, String> map_obj = new HashMap<>();
        //映射如下:
        map_obj.put("messageId", getIntent().getStringExtra("messageId"));//消息id
        map_obj.put("sendName", getIntent().getStringExtra("replyLoginName"));//发送人登录名
        map_obj.put("receiveName", getIntent().getStringExtra("replyReceiveLoginName"));//接收人登录名
        map_obj.put("content", et_message.getText().toString().trim());//消息内容
        map_obj.put("loginType", AppUtils.getUser(this).type);//登录人类型
        map_obj.put("announcementMessageId", getIntent().getStringExtra("announcementMessageId"));//公告消息主键id

        JSONObject jsonObject = new JSONObject(map_obj);

        Map<String, String> map = new HashMap<>();
        map.put("(null)", jsonObject.toString());

        Log.v("传递的消息", jsonObject.toString());
        BaseCallBack back = new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int id, String code, String message) {
                //请求成功
                if ("000000".equals(code)) {
                    // On success the reply is added locally instead of reloading the history. It
                    // becomes a bean with the current local time in yyyy-MM-dd HH:mm:ss form, the
                    // input text, and replyLoginName as the sender.
                    SimpleDateFormat format;
                    Date data = new Date();
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String format1 = format.format(data);

                    MessageListBean bean1 = new MessageListBean();
                    // Content is read from the input before the clear two lines below. Clearing
                    // first would store an empty message.
                    bean1.setContent(et_message.getText().toString().trim());
                    bean1.setSendLoginName(getIntent().getStringExtra("replyLoginName"));
                    bean1.setSendTime(format1);
                    et_message.setText("");
                    bean.add(bean1);
                    // The adapter is given the same list it already holds and then notified, so
                    // the new row renders.
                    adapter.upData(bean);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int id) {

            }
        }, this);
        OkHttpUtils okHttpUtils = new OkHttpUtils(back);
        okHttpUtils.sendAsyncRequest("http://survey-api.example/message/addIMMessage", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener and getMsgList because both use the views it looks
        // up. Without it, btn_send would still be null when the listener is set.
        initView();
        initListener();
        getMsgList();
        //设置标题
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
            }
        }
        setupTitleBar(0, 0, title);
        setVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard, when a decor view exists, before the screen finishes.
                View localView = getWindow().peekDecorView();
                if (localView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }

                finish();
            }
        }, null);

        // The adapter wraps the field list itself, so entries added later by either callback
        // appear after notifyDataSetChanged.
        adapter = new MsgDetailsListAdapter(this, bean);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
