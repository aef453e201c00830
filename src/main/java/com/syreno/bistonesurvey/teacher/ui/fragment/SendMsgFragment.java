/*
 * Lists the messages the logged-in account has sent, fetches them again from the server on every
 * resume, and opens a detail or list screen when a row is tapped. Setup follows the lifecycle:
 * onCreateView inflates the shared layout, onViewCreated binds the ListView, the click listener
 * and a MessageListAdapter over msgData, and onResume calls getSendMsgData. That request also
 * stores the preferences handle in instance, and onItemClick later reads the user type from it.
 * Rows are routed by their receiver type code, and code 2 is further split by the user type.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseFragment;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.ui.activity.EntMsgListActivity;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.syreno.bistonesurvey.teacher.ui.activity.MAMessageActivity;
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
 * 描述:班主任发送消息的界面
 */

public class SendMsgFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Looked up through the receive_msg_list id, the same id the receiving fragment uses in this
     * layout.
     */
    ListView send_msg_list;
    List<ReceiveMsgBean> msgData = new ArrayList<>();
    MessageListAdapter adapter;
    /**
     * Assigned only in getSendMsgData. The code 2 branch of onItemClick reads it, so it stays null
     * until onResume has run at least once.
     */
    private PreferenceUtil instance;

    /**
     * 获取发送的数据
     */
    private void getSendMsgData() {
        //登录名
        instance = PreferenceUtil.getInstance(getActivity(), "temp");
        // The sender name and user type both come from the stored login info rather than from a
        // separate preference string.
        Map<String, String> map = new HashMap<>();
        map.put("sendName", instance.getLoginInfo().getLoginname());
        map.put("loginType", instance.getLoginInfo().getUserType());

        JSONObject jsonObject = new JSONObject(map);
        Map<String, String> params = new HashMap<>();
        // The JSON string is the only request parameter, under the same key the receiving list
        // uses. The request body is also logged at verbose level.
        params.put("(null)", jsonObject.toString());
        Log.v("发出的消息", jsonObject.toString());
        new OkHttpUtils<String>(new BaseCallBack<String>(new BaseCallBack.CallBack<String>() {
            @Override
            public void result(String result, int request_code, String status, String msg) {
                Log.v("我发出的消息", result);
                // Only this status is treated as success. Any other status shows msg as a toast
                // and keeps the old rows.
                if ("000000".equals(status)) {
                    Type type = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> commonbean = new Gson().fromJson(result, type);
                    List<ReceiveMsgBean> data1 = commonbean.getData();

                    //清空原数据
                    msgData.clear();
                    // A non-empty list is copied into msgData and the adapter is put into send
                    // mode. An empty list attaches a new adapter over the cleared msgData, so
                    // later responses update that new instance.
                    if (data1.size() > 0) {
                        msgData.addAll(data1);
                        adapter.setData("send");
                        send_msg_list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();//刷新adapter数据
                    } else {
                        adapter = new MessageListAdapter(getContext(), msgData);
                        send_msg_list.setAdapter(adapter);
                    }
                } else {

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            // Errors are ignored, and the list keeps its previous rows.
            @Override
            public void error(int request_code) {
            }
        }, getActivity()
        )).sendAsyncRequest("http://api.example/message/getSendMessageList", params);

    }

    private void initListener() {
        send_msg_list.setOnItemClickListener(this);
    }

    private void initView(View view) {
        send_msg_list = (ListView) view.findViewById(R.id.receive_msg_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_entmsg_list, container, false);
        return inflate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing while msgData is empty; otherwise position indexes msgData directly.
        if (msgData.size() > 0) {
            Bundle bundle;
            //获取接收消息的类型
            switch (msgData.get(position).getReceiverType()) {


                // Routing uses the receiver type, not the sender type. A null value makes the
                // string switch throw NullPointerException, and codes outside 1 to 5 do nothing.
                // Every MAMessageActivity launch passes flag 2 and the row's send login name.
                case "1"://获取到的消息为学生消息
                {
                    bundle = new Bundle();
                    bundle.putString("flag", "2");//flag==1是接收，flag==2是发出
                    bundle.putString("sendName", msgData.get(position).getSendLoginName());//当前登录的账号
                    bundle.putString("type", "学生消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getReceiverType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "2"://获取到的消息为企业消息
                {
                    // For user type 1, code 2 opens EntMsgListActivity with its extras set
                    // directly on the intent: the type label, the current login name as
                    // replyLoginName, and the row's announcement message id. Any other user type
                    // goes to MAMessageActivity, the same as the other codes.
                    if ("1".equals(instance.getLoginInfo().getUserType())) {
                        //跳转到企业发出的消息列表
                        Intent intent = new Intent(getActivity(), EntMsgListActivity.class);
                        intent.putExtra("type", "企业消息");
                        intent.putExtra("replyLoginName", instance.getLoginInfo().getLoginname());
                        intent.putExtra("messageId", msgData.get(position).getAnnouncementMessageId());
                        String title = msgData.get(position).getTitle();
                        // As in every branch, id is empty when the title is the placeholder text
                        // checked here; otherwise it carries the row's receiver type code.
                        if ("暂无消息内容".equals(title)) {
                            intent.putExtra("id", "");
                        } else {
                            intent.putExtra("id", msgData.get(position).getReceiverType());
                        }
                        startActivity(intent);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("sendName", msgData.get(position).getSendLoginName());
                        bundle.putString("flag", "2");//flag==1是接收，flag==2是发出
                        bundle.putString("type", "企业消息");
                        String title = msgData.get(position).getTitle();
                        if ("暂无消息内容".equals(title)) {
                            bundle.putString("id", "");
                        } else {
                            bundle.putString("id", msgData.get(position).getReceiverType());
                        }
                        Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
                // Codes 3, 4 and 5 differ only in the type label they pass on.
                case "3"://获取到的消息为校内消息
                {
                    bundle = new Bundle();
                    bundle.putString("flag", "2");//flag==1是接收，flag==2是发出
                    bundle.putString("sendName", msgData.get(position).getSendLoginName());//当前登录的账号
                    bundle.putString("type", "校内消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getReceiverType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "4"://获取到的消息为省厅消息
                {
                    bundle = new Bundle();
                    bundle.putString("flag", "2");//flag==1是接收，flag==2是发出
                    bundle.putString("sendName", msgData.get(position).getSendLoginName());//当前登录的账号
                    bundle.putString("type", "省厅消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getReceiverType());
                    }
                    Intent intent = new Intent(getContext(), MAMessageActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case "5"://获取到的消息为系统消息
                {
                    bundle = new Bundle();
                    bundle.putString("flag", "2");//flag==1是接收，flag==2是发出
                    bundle.putString("sendName", msgData.get(position).getSendLoginName());//当前登录的账号
                    bundle.putString("type", "系统消息");
                    String title = msgData.get(position).getTitle();
                    if ("暂无消息内容".equals(title)) {
                        bundle.putString("id", "");
                    } else {
                        bundle.putString("id", msgData.get(position).getReceiverType());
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
        // Runs every time the fragment resumes, so both the sent list and instance are refreshed
        // each time.
        super.onResume();
        //开启异步查询发出信息
        getSendMsgData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListener();

        // Built before onResume so the success callback can call setData on it. The refresh here
        // just draws whatever msgData already holds.
        adapter = new MessageListAdapter(getContext(), msgData);
        send_msg_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();//刷新adapter数据
    }
}
