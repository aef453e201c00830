/*
 * Lists the user's received messages, one row per sender type, and opens a matching detail screen
 * when a row is tapped. onCreate binds the refresh list, creates the shared list and a first
 * adapter, then wires listeners. Each onResume posts the login name and user type to the
 * message-list service; on success the callback refills the list and attaches a new adapter. The
 * nested adapter reads the activity's list directly and shows a single empty-state row while that
 * list is empty.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.callback.BaseCallBack.CallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.view.RedPoint;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.syreno.bistonesurvey.teacher.ui.activity.MAMessageActivity;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.bistonesurvey.view.RefreshListView.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StuMessageListActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Shared between the activity and MessageListAdapter; the adapter reads it on every getCount
     * and getView call.
     */
    RefreshListView lv;
    List<ReceiveMsgBean> list;
    MessageListAdapter adapter;
    PreferenceUtil accountInfo;

    @Override
    public int fromLayout() {
        return R.layout.activity_stu_message_list;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    /**
     * Builds the list and a first adapter before any request, so the empty-state row is what shows
     * until the onResume fetch returns.
     */
    public void initData() {
        accountInfo = PreferenceUtil.getInstance(this, "temp");
        list = new ArrayList<ReceiveMsgBean>();
        adapter = new MessageListAdapter(this);
        lv.setAdapter(adapter);
        setupTitleBar(0, 0, "消息");
        adapter.notifyDataSetChanged();

    }

    public void initUI() {
        lv = (RefreshListView) findViewById(R.id.lv);

    }

    public void setViewListener() {
        //标题栏
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuMessageListActivity.this.finish();
            }
        }, null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.size() > 0) {
                    // The tapped row maps to list index position minus one, so a tap at position 1
                    // reads list.get(0). The size check above only means taps are ignored while
                    // the list is empty and just the empty-state row is shown.
                    String senderType = list.get(position - 1).getSenderType();
                    String title = list.get(position - 1).getTitle();
                    Log.v("type", list.get(position - 1).getSenderType());
                    // Codes "4", "3" and "5" all open MAMessageActivity with flag "1" and the
                    // receiver's login name, differing only in the label passed as type. Code "2"
                    // opens EntMsgListActivity instead. Any other code does nothing on tap.
                    if (senderType.equals("4")) {
                        Intent intent = new Intent(StuMessageListActivity.this, MAMessageActivity.class);
                        //省厅
                        intent.putExtra("type", "省厅消息");
                        intent.putExtra("flag", "1");
                        intent.putExtra("receiveName", list.get(position - 1).getReceiveLoginName());
                        // When the title is the no-content text, an empty id is sent; otherwise id
                        // carries the sender type code itself, "4" in this branch.
                        if ("暂无消息内容".equals(title)) {
                            intent.putExtra("id", "");
                        } else {
                            intent.putExtra("id", senderType);
                        }
                        startActivity(intent);
                    } else if (senderType.equals("3")) {
                        Intent intent = new Intent(StuMessageListActivity.this, MAMessageActivity.class);
                        //校内
                        intent.putExtra("type", "校内消息");
                        intent.putExtra("flag", "1");
                        intent.putExtra("receiveName", list.get(position - 1).getReceiveLoginName());
                        if ("暂无消息内容".equals(title)) {
                            intent.putExtra("id", "");
                        } else {
                            intent.putExtra("id", senderType);
                        }
                        startActivity(intent);
                    } else if (senderType.equals("2")) {
                        Intent intent = new Intent(StuMessageListActivity.this, EntMsgListActivity.class);
                        //企业
                        intent.putExtra("type", "企业消息");
                        // This branch passes the logged-in user's login name as replyLoginName and
                        // the row's announcement message id, rather than the receiver name the
                        // other branches send.
                        intent.putExtra("replyLoginName", accountInfo.getLoginInfo().getLoginname());
                        intent.putExtra("messageId", list.get(position - 1).getAnnouncementMessageId());
                        if ("暂无消息内容".equals(title)) {
                            intent.putExtra("id", "");
                        } else {
                            intent.putExtra("id", senderType);
                        }
                        startActivity(intent);
                    } else if (senderType.equals("5")) {
                        Intent intent = new Intent(StuMessageListActivity.this, MAMessageActivity.class);
                        //系统
                        intent.putExtra("type", "系统消息");
                        intent.putExtra("flag", "1");
                        intent.putExtra("receiveName", list.get(position - 1).getReceiveLoginName());
                        if ("暂无消息内容".equals(title)) {
                            intent.putExtra("id", "");
                        } else {
                            intent.putExtra("id", senderType);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
        lv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull-to-refresh and load-more only end the refresh state without fetching
                // anything; new data arrives only through postHttpMsgList in onResume.
                lv.onRefreshComplete(true);

            }

            @Override
            public void onLoadMore() {
                //点击加载更多
                lv.onRefreshComplete(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initUI has to come first, since initData calls setAdapter on the list view that initUI
        // looks up.
        initUI();
        initData();
        setViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time the screen returns to the front, so changes made while another
        // screen was showing, such as new-message flags, appear on return.
        postHttpMsgList();
    }

    /**
     * Builds a JSON object holding the receiver login name and login type, for example
     * {"receiveName":"s01","loginType":"1"}, and sends its text as the only request parameter
     * under the key "(null)".
     */
    private void postHttpMsgList() {
        Map<String, String> map = new HashMap<>();
        map.put("receiveName", accountInfo.getLoginInfo().getLoginname());
        map.put("loginType", accountInfo.getLoginInfo().getUserType());
        JSONObject object = new JSONObject(map);
        Log.e("消息列表map=========>", object.toString());
        Map<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("(null)", object.toString());
        new OkHttpUtils(new BaseCallBack(new BaseCallBack.CallBack() {
            @Override
            public void result(String json, int resultFlag, String ret, String err_msg) {
                Log.v("消息列表", json);
                // Only the result code "000000" counts as success; any other code shows the
                // server's error message and leaves the current list as it is.
                if ("000000".equals(ret)) {
                    // Clearing before adding means each response replaces the earlier messages
                    // rather than appending to them.
                    list.clear();
                    Type type = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
                    }.getType();
                    Commonbean<List<ReceiveMsgBean>> beans = new Gson().fromJson(json, type);
                    // Both branches attach a fresh adapter. With no data, getCount returns 1 and
                    // the empty-state row appears along with a toast.
                    if (beans.getData().size() > 0) {
                        list.addAll(beans.getData());
                        adapter = new MessageListAdapter(StuMessageListActivity.this);
                        lv.setAdapter(adapter);
                    } else {
                        Toast.makeText(getApplication(), "暂无消息", Toast.LENGTH_SHORT).show();
                        adapter = new MessageListAdapter(StuMessageListActivity.this);
                        lv.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplication(), err_msg, Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are ignored here, so whatever the list showed before stays on
            // screen.
            @Override
            public void error(int errorNo) {

            }
        }, StuMessageListActivity.this)).sendAsyncRequest("http://api.example/message/getReceiveMessageList", reqParams);
    }

    @Override
    public void onClick(View v) {
        // Only a view id of 7 closes the activity; any other id is ignored.
        switch (v.getId()) {
            case 7:
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Static so it holds no implicit outer reference; it reaches the messages only through the
     * activity passed to its constructor.
     */
    static class MessageListAdapter extends BaseAdapter {
        final StuMessageListActivity activity;

        MessageListAdapter(StuMessageListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // An empty list still reports one row so the empty-state layout can be shown; three
            // messages give a count of three.
            return activity.list.size() == 0 ? 1 : activity.list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // The layout is chosen only when a new view is inflated: the empty-state layout while
            // the list is empty, otherwise the message row. The holder caches whatever those ids
            // find in the inflated layout.
            if (convertView == null) {

                holder = new ViewHolder(this);

                if (activity.list.size() == 0) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.layout_none1, null);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_message, null);
                }
                holder.img_msg = (ImageView) convertView.findViewById(R.id.img_msg);
                holder.point = (RedPoint) convertView.findViewById(R.id.point);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row data is bound only when there are messages; the empty-state row is returned as
            // it was inflated.
            if (activity.list.size() != 0) {
                String senderType = activity.list.get(position).getSenderType();
                String newMessage = activity.list.get(position).getNewMessage();
                String sendTime = activity.list.get(position).getSendTime();

                // Each known sender code sets its own icon and label; any other code leaves both
                // unchanged.
                if (senderType.equals("4")) {
                    holder.img_msg.setImageResource(R.drawable.hc_icon);
                    holder.tv_type.setText("省厅消息");
                } else if (senderType.equals("3")) {
                    holder.img_msg.setImageResource(R.drawable.xn_icon);
                    holder.tv_type.setText("校内消息");
                } else if (senderType.equals("2")) {
                    holder.img_msg.setImageResource(R.drawable.qiye_icon);
                    holder.tv_type.setText("企业消息");
                } else if (senderType.equals("5")) {
                    holder.img_msg.setImageResource(R.drawable.xitong_icon);
                    holder.tv_type.setText("系统消息");
                }
                // The red point is hidden only when newMessage is exactly "0"; any other value
                // shows it.
                if (newMessage.equals("0")) {
                    holder.point.setVisibility(View.GONE);
                } else {
                    holder.point.setVisibility(View.VISIBLE);
                }
                holder.tv_title.setText(activity.list.get(position).getTitle());
                // An empty or null time shows a blank field. Otherwise only the first ten
                // characters are kept, so a 19-character timestamp is cut down to 10.
                if (TextUtils.isEmpty(sendTime)) {
                    holder.tv_time.setText("");
                } else {
                    holder.tv_time.setText(sendTime.substring(0, 10));
                }
            }
            return convertView;
        }

        /**
         * Cached on each row view through setTag, so a recycled view reuses its five looked-up
         * children without another findViewById call.
         */
        static class ViewHolder {
            ImageView img_msg;
            TextView tv_type;
            TextView tv_title;
            TextView tv_time;
            RedPoint point;
            final MessageListAdapter adapter;

            ViewHolder(MessageListAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }
}
