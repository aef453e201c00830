/*
 * Shows the messages the logged-in account has received as a list, reloads them from the server
 * each time the fragment resumes, and opens a detail screen when a row is tapped. onCreateView
 * inflates the layout. onViewCreated then finds the ListView, registers this fragment as its click
 * listener and attaches a MessageListAdapter built over msgData, and onResume calls getReceiveMsg.
 * The request callback replaces the contents of msgData with the server's list and refreshes the
 * adapter. onItemClick reads the same msgData by row position and picks the target activity and
 * its extras from the row's sender type code.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.syreno.bistonesurvey.teacher.ui.activity.MAMessageActivity;
import com.syreno.bistonesurvey.teacher.ui.activity.MsgListActivity;
import com.syreno.bistonesurvey.teacher.ui.adapter.MessageListAdapter;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:班主任接收到的消息fragment
 */

public class ReceiveMsgFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Set in initView and null until onViewCreated runs, so the request callback and onItemClick
     * depend on the view lifecycle having reached that point.
     */
    ListView receive_msg_list;
    /**
     * Holds the rows shown in the list, which onItemClick reads by position. Each successful
     * response clears and refills this list but never replaces it, so the adapter built over it
     * keeps the same list object.
     */
    List<ReceiveMsgBean> msgData = new ArrayList<>();
    /**
     * Created in onViewCreated, and created again in getReceiveMsg when the server returns an
     * empty list; later non-empty responses then use that newer instance.
     */
    MessageListAdapter adapter;

    //开启异步查询接收信息
    private void getReceiveMsg() {

        // Reads the login name and user type from the preferences named temp. A missing login name
        // becomes an empty string, which is still sent as receiveName.
        PreferenceUtil instance = PreferenceUtil.getInstance(getActivity(), "temp");
        String loginName = instance.getString("loginname", "");//登录账号

        Map<String, String> map = new HashMap<>();
        map.put("receiveName", loginName);
        map.put("loginType", instance.getLoginInfo().getUserType());

        // The two fields are serialised into one JSON object string, which is sent as the only
        // request parameter under the key shown.
        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> params = new HashMap<>();
        params.put("(null)", jsonObject.toString());

        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack<String>() {
            @Override
            public void result(String result, int request_code, String status, String msg) {
                // Only this status code counts as success. Any other status shows the server's msg
                // as a short toast and leaves msgData as it was.
                if ("000000".equals(status)) {
                    Type type = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> commonbean = new Gson().fromJson(result, type);
                    // getData is used without a null check, so a successful response is expected
                    // to carry a list, which may be empty.
                    List<ReceiveMsgBean> data1 = commonbean.getData();

                    //清空原数据
                    msgData.clear();
                    // After the clear, a non-empty result is copied in, the adapter is put into
                    // receive mode, and the list is refreshed. An empty result instead attaches a
                    // new adapter over the now empty msgData and does not call setData.
                    if (data1.size() > 0) {
                        msgData.addAll(data1);
                        adapter.setData("receive");
                        receive_msg_list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();//刷新adapter数据
                    } else {
                        adapter = new MessageListAdapter(getContext(), msgData);
                        receive_msg_list.setAdapter(adapter);
                    }
                } else {

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            // Errors are ignored, so the list keeps whatever it showed before the request.
            @Override
            public void error(int request_code) {
            }
        }, getActivity()
        )).sendAsyncRequest("http://api.example/message/getReceiveMessageList", params);
    }

    private void initListener() {
        receive_msg_list.setOnItemClickListener(this);
    }

    private void initView(View view) {
        receive_msg_list = (ListView) view.findViewById(R.id.receive_msg_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_entmsg_list, container, false);
        return inflate;
    }

    /**
     * 接收消息列表item,点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps do nothing while msgData is empty; otherwise position indexes msgData directly.
        if (msgData.size() > 0) {
            Bundle bundle;
            //获取发送消息的类型
            String senderType = msgData.get(position).getSenderType();
            // The sender type string selects the screen. A null value would make this string
            // switch throw NullPointerException, and codes other than 1 to 5 do nothing. Every
            // case passes flag 1 and the row's receive login name.
            switch (senderType) {
                case "1"://获取到的消息为学生消息
                {
                    bundle = new Bundle();
                    bundle.putString("flag", "1");//flag==1是接收，flag==2是发出
                    bundle.putString("receiveName", msgData.get(position).getReceiveLoginName());//当前登录的账号
                    bundle.putString("type", "学生消息");
                    String title = msgData.get(position).getTitle();
                    // When the title equals the placeholder text checked here, id is passed as an
                    // empty string; otherwise id carries the row's sender type code.
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getSenderType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                // Only code 2 opens MsgListActivity. Codes 1, 3, 4 and 5 open MAMessageActivity
                // with the same keys and differ only in the type label.
                case "2"://获取到的消息为企业消息
                {
                    bundle = new Bundle();
                    bundle.putString("receiveName", msgData.get(position).getReceiveLoginName());//当前登录的账号
                    bundle.putString("flag", "1");//flag==1是接收，flag==2是发出
                    bundle.putString("type", "企业消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getSenderType());
                    }
                    Intent intent = new Intent(getContext(), MsgListActivity.class)
                            .putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "3"://获取到的消息为校内消息
                {
                    bundle = new Bundle();
                    bundle.putString("receiveName", msgData.get(position).getReceiveLoginName());//当前登录的账号
                    bundle.putString("flag", "1");//flag==1是接收，flag==2是发出
                    bundle.putString("type", "校内消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getSenderType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "4"://获取到的消息为省厅消息
                {
                    bundle = new Bundle();
                    bundle.putString("receiveName", msgData.get(position).getReceiveLoginName());//当前登录的账号
                    bundle.putString("flag", "1");//flag==1是接收，flag==2是发出
                    bundle.putString("type", "省厅消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getSenderType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "5"://获取到的消息为系统消息
                {
                    bundle = new Bundle();
                    bundle.putString("receiveName", msgData.get(position).getReceiveLoginName());//当前登录的账号
                    bundle.putString("flag", "1");//flag==1是接收，flag==2是发出
                    bundle.putString("type", "系统消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getSenderType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including when the user comes back from a detail screen, so the
        // list is fetched again each time.
        super.onResume();
        //开启异步查询接收信息
        getReceiveMsg();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();

        // The adapter must exist before onResume starts getReceiveMsg, because the success
        // callback calls setData on it.
        adapter = new MessageListAdapter(getContext(), msgData);
        receive_msg_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();//刷新adapter数据
    }
}
