/*
 * Shows job fairs as list rows and lets a logged-in user follow or unfollow each one over HTTP.
 * When the list is empty, getCount reports one row, getListItemLayout inflates a no-data layout
 * for it, and initHolder and bindData leave that row unbound. For a non-empty list, each row shows
 * the title, time range, address, follower count and a follow icon. The icon's image and click
 * action depend on the bean's follow state, where "2" means followed. A click calls getAttention
 * or getUnfollow, or opens a login dialog when the stored login state is false, and both requests
 * report success to the supplied Handler as message 1003 carrying the row position and the new
 * follow state, then show a dialog on the supplied view.
 */
package com.syreno.bistonesurvey.teacher.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.teacher.bean.JobFairBean;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Job fair list adapter.
 */
public class JobFairListAdapter extends BaseEzzAdapter {
    /**
     * Holder of the row most recently bound; bindData overwrites it on every call, so the click
     * listeners rely on captured locals rather than on this field.
     */
    private ViewHolder mHolder;
    /**
     * The Activity.
     */
    Activity activity;
    /**
     * The Account info.
     */
    PreferenceUtil accountInfo;
    /**
     * List mode passed in as flag; "2" and "3" hide the follower count, and the value is sent
     * unchanged as the type field of both follow requests.
     */
    private String tag;
    /**
     * The Handler.
     */
    Handler handler;
    /**
     * The View.
     */
    View view;

    /**
     * Instantiates a new Job fair list adapter.
     *
     * @param activity the activity
     * @param mList    the m list
     * @param flag     the flag
     * @param handler  the handler
     * @param view     the view
     */
    public JobFairListAdapter(Activity activity, List<?> mList, String flag, Handler handler, View view) {
        super(activity, mList);
        this.activity = activity;
        // Preferences stored under the "temp" name supply the login state checked on click and the
        // loginId sent in each request.
        accountInfo = PreferenceUtil.getInstance(activity, "temp");
        this.tag = flag;
        this.handler = handler;
        this.view = view;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row so the no-data layout can be shown; otherwise the
        // base adapter's count is used.
        return mList.size() == 0 ? 1 : super.getCount();
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        // The layout is chosen from the list size alone, so the no-data row and data rows never
        // share a layout; a new view is inflated on every call, whatever convertView holds.
        if (mList.size() == 0) {
            convertView = layoutInflater.inflate(R.layout.listitem_no_data, null);
        } else {
            convertView = layoutInflater.inflate(R.layout.adapter_job_fair_list, null);
        }
        return convertView;
    }

    @Override
    protected void bindData(IHolder iHolder, final int position, View view) {
        // Binding is skipped for the placeholder row, whose holder has no views looked up.
        if (mList.size() != 0) {
            mHolder = (ViewHolder) iHolder;
            final JobFairBean bean = (JobFairBean) mList.get(position);
            // A null or empty title shows fixed placeholder text instead.
            if (TextUtils.isEmpty(bean.getTitle())) {
                mHolder.tvTitle.setText("暂无");
            } else {
                mHolder.tvTitle.setText(bean.getTitle());
            }
            mHolder.tvTime.setText("时间：" + bean.getBeginTime() + "—" + bean.getEndTime());
            mHolder.tvCareValue.setText(bean.getStudentcount());
            if (!bean.getAddress().equals("")) {
                mHolder.tvAddress.setText("地点：" + bean.getAddress());
            } else {
                mHolder.tvAddress.setText("地点：暂未填写");
            }

            // Only the exact string "2" counts as followed; any other value, including null, shows
            // the unfollowed icon.
            if ("2".equals(bean.getIsAtterntionJobFair())) {
                mHolder.imgCare.setImageResource(R.drawable.evaluate_order_liked);
            } else {
                mHolder.imgCare.setImageResource(R.drawable.evaluate_order_like);
            }
            if ("2".equals(tag) || "3".equals(tag)) {//隐藏关注人数
                mHolder.tvCareValue.setVisibility(View.GONE);
            } else {
                mHolder.tvCareValue.setVisibility(View.VISIBLE);
            }


            // position and bean are final locals captured per bind, so each listener acts on the
            // row it was bound for even though mHolder is shared.
            mHolder.imgCare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (accountInfo.getLoginState()) {
                        // This adapter never writes the bean's follow state itself; the result of
                        // a request is passed out only through message 1003, so the state read
                        // here is whatever the bean holds at click time.
                        if ("2".equals(bean.getIsAtterntionJobFair())) {//取消关注
                            getUnfollow(position, bean.getJobFairId());
                        } else {
                            getAttention(position, bean.getJobFairId());//关注
                        }
                    } else {
                        // A user who is not logged in gets a login prompt instead; the bundle
                        // carries the "fair" tag and the current context's class is passed along
                        // with it.
                        Bundle bundle = new Bundle();
                        bundle.putString("TAG", "fair");
                        AlertDialogUtils.showLoginJumpDialog(activity, mContext, mContext.getClass(), bundle, true);

                    }


                }
            });
        }
    }

    /**
     * 关注
     *
     * @param position the position
     * @param jobFairId     the job fair id
     */
    void getAttention(final int position, String jobFairId) {
        // Request fields are gathered into one JSON object: the request code, a fixed user ticket,
        // the user's loginId, the fair id and the list mode from tag.
        Map<String, Object> map = new HashMap<>();
        map.put("reqcode", "15506");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("Job_fair_id", jobFairId);
        map.put("type", tag);
        JSONObject json = new JSONObject(map);
        Log.e("关注map=====>", json.toString());

        final Map<String, String> params = new HashMap<>();
        // The whole JSON text travels as the value of a single form parameter under this fixed
        // key, not as separate form fields.
        params.put("(null)", json.toString());

        OkHttpUtils.post().url("http://api.example/jobFair/jobFairAtterntion/").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.v("guanzhu", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    // A code of 0 means success; any other code shows the failure dialog and sends
                    // no message, while a missing code or an unparsable body ends in the
                    // JSONException branch with neither.
                    if (jsonObject.getInt("code") == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // "2" matches the followed value bindData checks; for example, following
                        // row 3 sends what=1003 with position 3 and isAtterntion "2".
                        bundle.putString("isAtterntion", "2");
                        // obtainMessage returns a pooled Message already targeted at this handler,
                        // so sendMessage delivers it there.
                        Message msg = handler.obtainMessage();
                        msg.setData(bundle);
                        msg.what = 1003;
                        handler.sendMessage(msg);
                        Log.v("guanzhu", "关注");
                        alertDialogUtils.creatDialog(mContext, "关注成功", view);
                    } else {
                        alertDialogUtils.creatDialog(mContext, "关注失败", view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param position the position
     * @param jobFairId     the job fair id
     */
    void getUnfollow(final int position, String jobFairId) {
        Map<String, Object> map = new HashMap<>();
        // Mirrors getAttention except for the request code and the endpoint; the other fields are
        // the same.
        map.put("reqcode", "15507");
        map.put("Userticket", "1");
        map.put("loginId", accountInfo.getLoginInfo().getLoginId());
        map.put("Job_fair_id", jobFairId);
        map.put("type", tag);
        JSONObject json = new JSONObject(map);
        Log.e("取消关注map=====>", json.toString());

        final Map<String, String> params = new HashMap<>();
        params.put("(null)", json.toString());

        OkHttpUtils.post().url("http://api.example/jobFair/cancelJobFairAtterntion/").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.v("guanzhu", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AlertDialogUtils alertDialogUtils = new AlertDialogUtils();
                    // On success the same message 1003 is sent but with "1", which bindData shows
                    // as the unfollowed icon; for example, unfollowing row 0 sends position 0 and
                    // isAtterntion "1".
                    if (jsonObject.getInt("code") == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        Log.e("取消关注===========>", position + "");
                        bundle.putString("isAtterntion", "1");
                        Message msg = handler.obtainMessage();
                        msg.setData(bundle);
                        msg.what = 1003;
                        handler.sendMessage(msg);
                        Log.v("guanzhu", "取消关注");
                        alertDialogUtils.creatDialog(mContext, "已取消关注", view);
                    } else {
                        alertDialogUtils.creatDialog(mContext, "取消关注失败", view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected IHolder initHolder(View convertView, int itemType) {
        // For the placeholder row an empty holder is returned, which is safe because bindData
        // never reads it while the list is empty.
        ViewHolder viewHolder = new ViewHolder();
        if (mList.size() != 0) {
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvTJ = (TextView) convertView.findViewById(R.id.tv_tuijian);
            viewHolder.imgCare = (ImageView) convertView.findViewById(R.id.img_care);
            viewHolder.tvCareValue = (TextView) convertView.findViewById(R.id.tv_care_value);
            viewHolder.layoutTJ = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
        }
        return viewHolder;
    }

    /**
     * Only the list reference is swapped; nothing here refreshes the list view.
     */
    public void setList(List<JobFairBean> mList) {
        this.mList = mList;
    }

    static class ViewHolder implements IHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvAddress;
        ImageView imgCare;
        TextView tvTJ;
        LinearLayout layoutTJ;
        TextView tvCareValue;
    }

}
