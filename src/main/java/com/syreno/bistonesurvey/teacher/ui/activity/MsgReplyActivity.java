/*
 * Shows the contacts tied to one message, fetched from the server by the incoming "messageId"
 * extra, and opens a chat screen for the tapped contact. onCreate binds the views, sets up the
 * title bar, starts the contacts request and wires the item listener, then builds the adapter over
 * the shared data list. When the response arrives, the callback appends the contacts to that list
 * and notifies the adapter. A tap combines extras from the launching intent with the tapped
 * contact's fields and starts ChatMessageActivity.
 */
package com.syreno.bistonesurvey.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ContactsBean;
import com.syreno.bistonesurvey.teacher.ui.adapter.ContactsListAdapter;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件描述：省厅消息，消息回复activity
 */
public class MsgReplyActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {
    private TextView tv_name;
    private TextView tv_message_content;
    private TextView tv_message_date;
    private ImageView message_circle;
    private ListView lv_contacts;
    /**
     * The rows shown on screen; the callback appends to this list, the adapter is built over this
     * same instance, and onItemClick indexes it by the tapped position.
     */
    List<ContactsBean> data = new ArrayList<>();
    ContactsListAdapter adapter;
    private String title;


    /**
     * Wraps the incoming messageId in a JSON object and sends that JSON text as the only request
     * value; the reply is handled by the callback defined inline.
     */
    private void getContacts() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("messageId", getIntent().getStringExtra("messageId"));
        JSONObject jsonObject = new JSONObject(params);
        Map<String, String> maps = new HashMap<String, String>();
        // The whole JSON string travels as the value of the single "(null)" entry, and this map is
        // all the request carries.
        maps.put("(null)", jsonObject.toString());
        OkHttpUtils requestParamsUtils=new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack() {
            @Override
            public void error(int requestCode) {

            }
            @Override
            public void result(String response, int requestCode, String resultCode, String errorMsg) {
                Log.v("列表", response);

                // The body is parsed only when resultCode equals "000000"; any other code just
                // shows errorMsg in a toast.
                if ("000000".equals(resultCode)) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // Commonbean<List<ContactsBean>> for Gson, which erasure would otherwise drop.
                    Type type = new TypeToken<Commonbean<List<ContactsBean>>>() {
                    }.getType();
                    Commonbean<List<ContactsBean>> data1 = new Gson().fromJson(response, type);
                    List<ContactsBean> list = data1.getData();
                    // A non-empty result is appended to data, not swapped in, and the adapter is
                    // notified; an empty one leaves the list as it was and shows the "暂无数据" toast.
                    if (list.size() != 0) {
                        data.addAll(data1.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MsgReplyActivity.this.getApplication(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MsgReplyActivity.this.getApplication(),errorMsg,Toast.LENGTH_SHORT).show();
                }

            }
        }, MsgReplyActivity.this));

        requestParamsUtils.sendAsyncRequest("http://survey-server.example/message/getContacListByMessageId", maps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before setViewListener and setAdapter, since both use lv_contacts, which
        // is only assigned there.
        initUI();
        initData();
        getContacts();
        setViewListener();
        // The adapter wraps the same data list the callback fills, so the callback's
        // notifyDataSetChanged refreshes this ListView.
        adapter = new ContactsListAdapter(MsgReplyActivity.this, data);
        lv_contacts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Setup is done in onCreate, so this hook has no body.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }


    /**
     * Reads the "title" extra only when both the intent and its extras are non-null; the title bar
     * text itself is fixed, and the first listener passed to setClickListener closes the screen.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
            }
        }

        setupTitleBar(0, 0, "消息回复");
        setVisiable(0, View.GONE, View.VISIBLE);
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }

    private void initUI() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_message_content = (TextView) findViewById(R.id.tv_message_content);
        tv_message_date = (TextView) findViewById(R.id.tv_message_date);
        message_circle = (ImageView) findViewById(R.id.message_circle);
        lv_contacts = (ListView) findViewById(R.id.lv_contacts);
    }

    @Override
    public int fromLayout() {
        // Layout resource this screen supplies through the base-class hook.
        return R.layout.activity_msg_reply;
    }


    private void setViewListener() {
        lv_contacts.setOnItemClickListener(this);
    }

    /**
     * Both branches pass the same messageId, the launcher's replyReceiveLoginName as
     * replyLoginName, the tapped contact's loginName as replyReceiveLoginName, and its
     * announcementMessageId; they differ only in the title extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // When the incoming title is "省厅消息" it is forwarded unchanged; for example, tapping row 2
        // sends data.get(2)'s loginName and announcementMessageId with that title.
        if ("省厅消息".equals(getIntent().getStringExtra("title"))) {
            bundle.putString("messageId", getIntent()
                    .getStringExtra("messageId"));
            bundle.putString("replyLoginName", getIntent()
                    .getStringExtra("replyReceiveLoginName"));
            bundle.putString("replyReceiveLoginName", data.get(position).getLoginName());
            bundle.putString("title", getIntent()
                    .getStringExtra("title"));
            bundle.putString("announcementMessageId", data.get(position).getAnnouncementMessageId());
            // 意图goto下个页面
            Intent intent = new Intent(MsgReplyActivity.this,
                    ChatMessageActivity.class).putExtras(bundle);
            startActivity(intent);
        } else {
            bundle.putString("messageId", getIntent()
                    .getStringExtra("messageId"));
            bundle.putString("replyLoginName", getIntent()
                    .getStringExtra("replyReceiveLoginName"));
            bundle.putString("replyReceiveLoginName", data.get(position).getLoginName());
            // Otherwise the chat title is the contact's realName, falling back to loginName when
            // realName is null or empty, the same rule the list row uses.
            if (TextUtils.isEmpty(data.get(position).getRealName())) {
                bundle.putString("title", data.get(position).getLoginName());
            } else {
                bundle.putString("title", data.get(position).getRealName());
            }
            bundle.putString("announcementMessageId", data.get(position).getAnnouncementMessageId());
            // 意图goto下个页面
            Intent intent = new Intent(MsgReplyActivity.this,
                    ChatMessageActivity.class).putExtras(bundle);
            startActivity(intent);
        }
    }
}
