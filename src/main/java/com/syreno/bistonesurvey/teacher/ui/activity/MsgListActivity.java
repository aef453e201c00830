/*
 * Loads the first page of received or sent messages once, choosing by the "flag" extra ("1" for
 * received), and lists them with a CompanyListAdapter. onCreate starts the request, then attaches
 * an adapter over data. The received callback appends to data and refreshes that adapter, while
 * the sent callback appends to sendData and installs a new adapter over it. There is no paging or
 * retry: pageNum is fixed at "1", and request errors are ignored.
 */
package com.syreno.bistonesurvey.teacher.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.syreno.bistonesurvey.teacher.ui.adapter.CompanyListAdapter;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MsgListActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {
    ListView lv_msg;

    CompanyListAdapter adapter;
    /**
     * Received messages, filled only by getCompanyList.
     */
    List<ReceiveMsgBean> data = new ArrayList<>();
    /**
     * Sent messages, filled only by getSendCompanyList.
     */
    List<ReceiveMsgBean> sendData = new ArrayList<>();

    /**
     * Requests page 1 of received messages for the "receiveName" extra, sending the "id" extra as
     * messageType.
     */
    private void getCompanyList() {
        Map map = new HashMap();
        map.put("receiveName", getIntent().getStringExtra("receiveName"));
        map.put("messageType", getIntent().getStringExtra("id"));
        map.put("pageNum", "1");

        JSONObject mapParams = new JSONObject(map);
        Map param = new HashMap();
        // The JSON text is the single value, keyed "(null)", of the map that sendAsyncRequest
        // receives.
        param.put("(null)", mapParams.toString());

        OkHttpUtils tempAsy = new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void error(int statusCode) {
            }

            @Override
            public void result(String tag, int methodType, String code, String msg) {

                // On "000000" the decoded items are appended to data. Other codes show the server
                // message as a toast.
                if ("000000".equals(code)) {
                    Type jsonType = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> result = new Gson().fromJson(tag, jsonType);

                    data.addAll(result.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(MsgListActivity.this.getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, this));
        tempAsy.sendAsyncRequest("http://msg.example/message/getReceiveMessageListBySenderType", param);
    }

    private void getSendCompanyList() {
        Map map = new HashMap();
        // The sender name comes from the "sendLoginName" extra, and "id" is sent as receiverType.
        map.put("sendName", getIntent().getStringExtra("sendLoginName"));
        map.put("receiverType", getIntent().getStringExtra("id"));
        map.put("pageNum", "1");

        JSONObject mapParams = new JSONObject(map);
        Map param = new HashMap();
        param.put("(null)", mapParams.toString());
        Log.v("企业列表",mapParams.toString());
        OkHttpUtils tempAsy = new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void error(int statusCode) {
            }

            @Override
            public void result(String tag, int methodType, String code, String msg) {
                if ("000000".equals(code)) {
                    Type jsonType = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> result = new Gson().fromJson(tag, jsonType);
                    sendData.addAll(result.getData());
                    // Each successful response replaces the adapter set in onCreate with one over
                    // sendData.
                    adapter = new CompanyListAdapter(MsgListActivity.this, sendData);
                    lv_msg.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(MsgListActivity.this.getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, this));
        tempAsy.sendAsyncRequest("http://msg.example/message/getSendMessageListByReceiverType", param);
    }

    private void initListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        // The activity itself handles item taps, in onItemClick.
        lv_msg.setOnItemClickListener(this);
    }

    private void initView() {
        lv_msg = (ListView) findViewById(R.id.lv_msg);

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_msg_list;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Any flag other than "1", including a missing one, selects the sent list.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            getCompanyList();
        } else {
            getSendCompanyList();
        }

        initListener();
        // Attached after the request has started. getCompanyList's callback notifies this adapter
        // when its items arrive.
        adapter = new CompanyListAdapter(this, data);
        lv_msg.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            new Bundle().putString("", "");
        }
    }
}
