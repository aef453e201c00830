/*
 * Shows a company contact list for a student and opens a chat screen when a row is tapped.
 * onCreate wires the list view, adapter, title bar and listeners in that order. Each onResume
 * posts a request if the launching intent has a non-empty "id" extra. A success code of "000000"
 * refills the shared list that the nested adapter reads directly. A row tap reads that same list
 * at the tapped position minus one and forwards the company names plus intent extras to
 * ChatMessageActivity.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syreno.bistonesurvey.student.bean.EntMsgBean;
import com.syreno.bistonesurvey.student.bean.EntMsgListBean;
import com.syreno.bistonesurvey.student.callback.EntMsgCallBack;
import com.syreno.bistonesurvey.student.view.RedPoint;
import com.syreno.bistonesurvey.teacher.ui.activity.ChatMessageActivity;
import com.syreno.bistonesurvey.util.GlideCircleTransform;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.bistonesurvey.view.RefreshListView.OnRefreshListener;
import com.syreno.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EntMsgListActivity extends BaseTitleBarActivity implements View.OnClickListener {

    RefreshListView lv;
    MessageListAdapter adapter;
    /**
     * Shared with MessageListAdapter, which reads it for both count and row data, so it must exist
     * before the adapter is attached.
     */
    List<EntMsgBean> list;

    @Override
    public int fromLayout() {
        return R.layout.activity_ent_msg_list;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must come first because initData and setViewListener both dereference lv.
        initUI();
        initData();
        setViewListener();
    }

    public void initUI() {
        lv = (RefreshListView) findViewById(R.id.lv_message);

    }

    public void initData() {
        // Created before setAdapter because the adapter's getCount calls list.size() as soon as
        // the list view asks for rows.
        list = new ArrayList<>();
        adapter = new MessageListAdapter(this);
        lv.setAdapter(adapter);
        setVisiable(0, View.GONE, 0);
        setupTitleBar(0, 0, "企业消息");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the chat screen refetches the list; with no
        // "id" extra the toast shows each time and nothing is requested.
        if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            postHttpMsgList();
        }

    }

    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("messageId", getIntent().getStringExtra("messageId"));
                // The click position is one ahead of the list index, so position 1 reads
                // list.get(0).
                String realName = list.get(position - 1).getCompanyRealName();
                String companyLoginName = list.get(position - 1).getCompanyLoginName();
                // An empty real name falls back to the login name, the same rule getView uses, so
                // the chat title matches the row label; a null real name would throw here.
                if (realName.equals("")) {
                    bundle.putString("title", companyLoginName);
                } else {
                    bundle.putString("title", realName);
                }
                bundle.putString("replyLoginName", getIntent().getStringExtra("replyLoginName"));
                // The company's login name becomes the receiver for the chat screen, while the
                // student's name comes from this screen's intent.
                bundle.putString("replyReceiveLoginName", list.get(position - 1).getCompanyLoginName());
                startActivity(new Intent(EntMsgListActivity.this, ChatMessageActivity.class).putExtras(bundle));
            }
        });

        lv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull-to-refresh and load-more only close the indicator; neither triggers
                // postHttpMsgList.
                lv.onRefreshComplete(true);
            }

            @Override
            public void onLoadMore() {
                lv.onRefreshComplete(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id equals 7 closes the screen; every other id is ignored.
        switch (v.getId()) {
            case 7:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 消息数据
     */
    private void postHttpMsgList() {
        // The two fields go into one JSON object. It is sent as the value of a single form
        // parameter keyed "(null)", not as separate form fields.
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("stuLoginName", getIntent().getStringExtra("replyLoginName"));
        postParam.put("loginType", AppUtils.getUser(this).type);
        JSONObject jsonobj = new JSONObject(postParam);
        Map<String, String> params = new HashMap<String, String>();
        params.put("(null)", jsonobj.toString());
        OkHttpUtils.post()
                .url("http://api.survey.example/message/getCompanyContactListByStuLoginName")
                .params(params)
                .build()
                .execute(new EntMsgCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(EntMsgListBean response, int i) {
                        // Clearing and notifying before the code check means any non-success
                        // response leaves the list empty rather than showing stale rows.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (response.getCode().equals("000000")) {
                            // A success with zero entries leaves the list empty and shows the
                            // no-data toast.
                            if (response.getData().size() == 0) {
                                Toast.makeText(EntMsgListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                list.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                });
    }

    /**
     * Reads rows straight from the activity's list. getItem returns null and getItemId returns 0,
     * so click handling must index the activity list itself.
     */
    static class MessageListAdapter extends BaseAdapter {

        EntMsgListActivity activity;

        MessageListAdapter(EntMsgListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.list.size();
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
            ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_ent_msg_list, null);
                holder.img_msg = (ImageView) convertView.findViewById(R.id.img_msg);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.red_point_msg = (RedPoint) convertView.findViewById(R.id.red_point_msg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            String companyLogo = activity.list.get(position).getCompanyLogo();
            int newMessage = activity.list.get(position).getNewMessage();
            // The company icon is shown while loading and when loading fails. The loaded logo is
            // drawn through GlideCircleTransform.
            Glide.with(activity).load(companyLogo).error(R.mipmap.icon_enterpise).placeholder(R.mipmap.icon_enterpise).transform(new GlideCircleTransform(activity))
                    .into(holder.img_msg);
            String realName = activity.list.get(position).getCompanyRealName();
            String companyLoginName = activity.list.get(position).getCompanyLoginName();
            if (realName.equals("")) {
                holder.tv_type.setText(companyLoginName);
            } else {
                holder.tv_type.setText(realName);
            }
            holder.tv_title.setText(activity.list.get(position).getLastMessageContent());
            // Keeps only the first ten characters of the send time; a string shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            holder.tv_time.setText(activity.list.get(position).getSendTime().substring(0, 10));
            // Any non-zero count, including a negative one, shows the red point; only exactly zero
            // hides it, which also resets recycled rows.
            if(newMessage == 0){
                holder.red_point_msg.setVisibility(View.GONE);
            }else{
                holder.red_point_msg.setVisibility(View.VISIBLE);
            }
            return convertView;
        }


        /**
         * Holds the five child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        static class ViewHolder {
            ImageView img_msg;
            TextView tv_type;
            TextView tv_title;
            TextView tv_time;
            RedPoint red_point_msg;
        }
    }


}
