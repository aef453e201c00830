/*
 * Shows a paged list of messages in one of two modes, chosen by the "flag" extra. With "1" it
 * fetches received messages for the "receiveName" and "id" extras; with any other value it fetches
 * sent messages for "sendName" and "id". onCreate builds the view, title and listeners, starts the
 * first page request, then attaches an adapter over msgData. getMessage and getSendMessage post a
 * JSON body asynchronously and append the decoded items to msgData or msgSendData. Both modes
 * share the page counter and canLoadMoreH, which drive load-more, and tapping an item opens
 * MsgHtmlActivity with that message's id and a detail URL.
 */
package com.syreno.bistonesurvey.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.ui.activity.MsgHtmlActivity;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.syreno.bistonesurvey.teacher.ui.adapter.MAMessageAdapter;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息列表item部分点击详情
 */
public class MAMessageActivity extends BaseTitleBarActivity {

    /**
     * Rebound to the "temp" preferences at the start of each fetch. Its login info supplies
     * loginType for requests, and the login name and user type for detail URLs.
     */
    private PreferenceUtil instance;
    RefreshListView ma_list;
    MAMessageAdapter adapter;
    /**
     * Title read from the "type" extra in initData. It is shown in the title bar and passed on as
     * the detail screen's title.
     */
    String mType = "";

    /**
     * Items shown in received mode. A successful page-1 response clears them, and later pages
     * append to them.
     */
    List<ReceiveMsgBean> msgData = new ArrayList<>();
    /**
     * Items shown in sent mode. The adapter that getSendMessage builds on page 1 reads from this
     * list.
     */
    List<ReceiveMsgBean> msgSendData = new ArrayList<>();
    /**
     * Tells load-more whether it may request the next page. It is set from the size of the last
     * non-empty page.
     */
    boolean canLoadMoreH = true;


    /**
     * Last requested page number, starting at 1. onLoadMore increments it, and a failed request
     * rolls it back.
     */
    int page = 1;

    // 获取消息
    final void getMessage(final int pageNum) {
        // Builds the request from intent extras plus the stored login type, with pageNum sent as a
        // string (page 2 becomes "2").
        instance = PreferenceUtil.getInstance(this, "temp");
        Map map = new HashMap();
        map.put("receiveName", getIntent().getStringExtra("receiveName"));
        map.put("senderType", getIntent().getStringExtra("id"));
        map.put("loginType", instance.getLoginInfo().getUserType());
        map.put("pageNum", pageNum + "");
        JSONObject mapParams = new JSONObject(map);
        Log.e("消息map=========>", mapParams.toString());
        // The JSON text travels as the only entry of the map passed to sendAsyncRequest, under the
        // key "(null)".
        Map param = new HashMap();
        param.put("(null)", mapParams.toString());

        OkHttpUtils tempAsy = new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void error(int statusCode) {
                // Rolls page back to the one before the failed request, so the next load-more asks
                // for the same page again. For example, a failed page 3 sets page to 2, and
                // onLoadMore raises it back to 3.
                page = pageNum - 1;
                ma_list.onRefreshComplete(true);
            }

            @Override
            public void result(String tag, int methodType, String code, String msg) {

                // Only the "000000" code counts as success. Any other code shows the server
                // message as a toast and keeps the current items.
                if ("000000".equals(code)) {
                    Type jsonType = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> result = new Gson().fromJson(tag, jsonType);

                    if (pageNum == 1) { // 新添加查询  清除数据
                        msgData.clear();
                    }

                    // A 20-item page means more may follow, and a shorter page means the end, so a
                    // 7-item page sets canLoadMoreH to false. An empty page leaves the flag
                    // unchanged and adds nothing.
                    if (result.getData().size() > 0) {
                        if (result.getData().size() == 20) {
                            canLoadMoreH = true;
                        } else if (result.getData().size() < 20) {
                            canLoadMoreH = false;
                        }
                        // 添加已加载的数据
                        msgData.addAll(result.getData());
                        adapter.notifyDataSetChanged();

                    }

                } else {
                    Toast.makeText(MAMessageActivity.this.getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
                // Ends the loading state after every response, whether it succeeded or not.
                ma_list.onRefreshComplete(true);
            }
        }, this));
        tempAsy.sendAsyncRequest("http://msg.example/message/getReceiveMessageListBySenderType", param);
    }

    // 获取已发送消息
    final void getSendMessage(final int pageNum) {
        // Mirrors getMessage for the sent direction: sendName and receiverType replace receiveName
        // and senderType, and results go to msgSendData.
        instance = PreferenceUtil.getInstance(this, "temp");
        Map map = new HashMap();
        map.put("sendName", getIntent().getStringExtra("sendName"));
        map.put("receiverType", getIntent().getStringExtra("id"));
        map.put("loginType", instance.getLoginInfo().getUserType());
        map.put("pageNum", pageNum + "");
        JSONObject mapParams = new JSONObject(map);
        Map param = new HashMap();
        param.put("(null)", mapParams.toString());

        OkHttpUtils tempAsy = new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void error(int statusCode) {
                // Same rollback as in getMessage, applied to the page counter that both modes
                // share.
                page = pageNum - 1;
                ma_list.onRefreshComplete(true);
            }

            @Override
            public void result(String tag, int methodType, String code, String msg) {
                Log.v("发送消息", tag);
                if ("000000".equals(code)) {

                    Type jsonType = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> result = new Gson().fromJson(tag, jsonType);
                    if (pageNum == 1) { // 新添加查询  清除数据
                        msgSendData.clear();
                    }

                    // The same 20-item rule as in getMessage sets canLoadMoreH.
                    if (result.getData().size() > 0) {
                        if (result.getData().size() == 20) {
                            canLoadMoreH = true;
                        } else if (result.getData().size() < 20) {
                            canLoadMoreH = false;
                        }
                        // 添加已加载的数据
                        msgSendData.addAll(result.getData());
                        // The first page makes a new adapter on msgSendData. It replaces the
                        // msgData adapter that onCreate attached.
                        if (pageNum == 1) {
                            adapter = new MAMessageAdapter(MAMessageActivity.this.getApplication(), msgSendData, getIntent().getStringExtra("flag"));
                            ma_list.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();

                    }

                } else {
                    Toast.makeText(MAMessageActivity.this.getApplication(), msg, Toast.LENGTH_SHORT).show();
                }
                ma_list.onRefreshComplete(true);

            }
        }, this));
        tempAsy.sendAsyncRequest("http://msg.example/message/getSendMessageListByReceiverType", param);
    }


    private void initListener() {
        // The title bar click listener closes the activity. The second argument is passed as null.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        ma_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                               PreferenceUtil instance = PreferenceUtil.getInstance(getApplicationContext(), "temp");

                                               // Flag "1" reads the tapped row from msgData, and
                                               // any other flag reads it from msgSendData. The list
                                               // index is position - 1, so the row at position 1
                                               // maps to element 0.
                                               if ("1".equals(getIntent().getStringExtra("flag"))) {
                                                   Bundle bundle = new Bundle();
                                                   bundle.putString("title", mType);
                                                   // 消息id
                                                   bundle.putString("messageId", msgData.get(position - 1).getAnnouncementMessageId());
                                                   // 回复给
                                                   bundle.putString("replyLoginName", msgData.get(position - 1).getReceiveLoginName());
                                                   // 回复人
                                                   bundle.putString("replyReceiveLoginName", msgData.get(position - 1).getSendLoginName());
                                                   bundle.putString("flag", getIntent().getStringExtra("flag"));

                                                   // The detail URL carries the message id, plus the
                                                   // login name and user type from the "temp"
                                                   // preferences, as query parameters.
                                                   bundle.putString("loadUrl",
                                                           "http://msg.example/message/getMessageById?"
                                                                   + "test=test&"
                                                                   + "messageId="+ msgData.get(position - 1).getAnnouncementMessageId()
                                                                   + "&loginName=" + instance.getLoginInfo().getLoginname()
                                                                   + "&userType=" + instance.getLoginInfo().getUserType());
                                                   startActivity(new Intent(MAMessageActivity.this, MsgHtmlActivity.class).putExtras(bundle));

                                               } else {
                                                   Intent intent = new Intent(MAMessageActivity.this, MsgHtmlActivity.class);
                                                   intent.putExtra("title", mType);
                                                   // Prefixing with an empty string turns a null id or
                                                   // name into the text "null" instead of a null extra.
                                                   intent.putExtra("messageId", "" + msgSendData.get(position - 1).getAnnouncementMessageId());
                                                   intent.putExtra("replyReceiveLoginName", "" + msgSendData.get(position - 1).getSendLoginName());
                                                   intent.putExtra("flag", getIntent().getStringExtra("flag"));
                                                   intent.putExtra("loadUrl", "http://msg.example/message/getMessageById?"
                                                           + "test=test&"
                                                           + "messageId=" + msgSendData.get(position - 1).getAnnouncementMessageId()
                                                           + "&loginName=" + instance.getLoginInfo().getLoginname()
                                                           + "&userType=" + instance.getLoginInfo().getUserType());
                                                   startActivity(intent);
                                               }
                                           }
                                       }
        );

        ma_list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // After a short last page, load-more makes no request and only clears the loading
                // indicator.
                if (canLoadMoreH) {
                    page++;
                    // Chooses the fetch method with the same flag test that onCreate uses.
                    if ("1".equals(getIntent().getStringExtra("flag"))) {
                        getMessage(page);
                    } else {
                        getSendMessage(page);
                    }

                } else {
                    ma_list.onRefreshComplete(true);
                }
            }
        });
    }

    private void initView() {
        ma_list = (RefreshListView) findViewById(R.id.ma_list);
    }

    @Override
    public int fromLayout() {
        return R.layout.activity_ma_message;
    }


    public void initData() {
        // Reads the "type" extra into mType, which stays empty when the intent or its extras are
        // missing, then puts it in the title bar.
        setVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getExtras();
            if (b != null) {
                mType = b.getString("type");
            }
        }
        setupTitleBar(0, 0, mType);
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener and the adapter setup both use ma_list, so initView has to run first.
        initView();

        initData();

        initListener();

        // Without an "id" extra, neither mode makes a request, and a toast reports that there is
        // no data.
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
            } else {
                getMessage(page);
            }
        } else {
            if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
            } else {
                getSendMessage(page);
            }
        }
        // Both modes start with this adapter over msgData. Received-mode callbacks notify it as
        // items arrive.
        adapter = new MAMessageAdapter(this, msgData, getIntent().getStringExtra("flag"));
        ma_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
