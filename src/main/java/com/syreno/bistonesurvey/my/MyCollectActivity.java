/*
 * Shows the student's saved job positions in a pull-to-refresh list and lets them open, apply to,
 * un-favorite or clear them. Each server call builds a parameter map, tags it with a request code
 * (5030 list, 5031 un-favorite, 5032 apply, 5033 clear) and starts a UserBusines request. Replies
 * return through onBusinessSucc, onBusinessMsg or onBusinessFail, keyed by that code. list_collect
 * is shared with CollectPositinAdapter, so each change to it is followed by notifyDataSetChanged.
 * Apply and un-favorite actions arrive as event messages, which store the row index before the
 * request so the reply handler knows which row to update.
 */
package com.syreno.bistonesurvey.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.CollectPositinAdapter;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.PositionDetailsActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairPositionDetailsActivity;
import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * initData and setViewListener use views looked up in initUI, so initUI has to run before them.
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回键
     */
    private RelativeLayout rly_title_left;
    /**
     * 顶部标签
     */
    private TextView tv_tilte_right;
    /**
     * 收藏内容
     */
    private RefreshListView lv_collect;
    /**
     * 收藏内容适配器
     */
    private CollectPositinAdapter adapter_collect;


    /**
     * 当前页
     */
    private int page = 1;

    /**
     * 收藏
     */
    private List<PositionInfo> list_collect;
    /**
     * Index into list_collect of the row whose apply request (5032) is pending; set in
     * onEventMainThread and read when the success reply arrives.
     */
    private int positionPost;
    /**
     * Index into list_collect of the row whose un-favorite request (5031) is pending; set in
     * onEventMainThread and read in onBusinessMsg.
     */
    private int positionCollect;
    /**
     * 没有收藏、投递记录时提示
     */
    private LinearLayout ly_no_record;

    /**
     * Looks up the title bar and list views. The clear button gets its label here, but its
     * visibility is decided later by initData and the list reply.
     */
    @Override
    public void initUI() {
        super.initUI();
        // 布局视图
        setContentView(R.layout.activity_my_collect);
        // 获取控件
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.my_collect));

        tv_tilte_right = (TextView) findViewById(R.id.tv_title_right);
        tv_tilte_right.setText(R.string.clean);

        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
        lv_collect = (RefreshListView) findViewById(R.id.lv_mycollect);

        ly_no_record = (LinearLayout) findViewById(R.id.ly_mycollect_no_record);
    }

    @Override
    public void initData() {
        super.initData();
        // 设置标题栏
        setBarLayot(findViewById(R.id.layout_title_bar));
        // 设置默认显示数据内容
        tv_tilte_right.setVisibility(View.GONE);
        // adapter
        list_collect = new ArrayList<PositionInfo>();

        // The adapter receives this same list instance and the empty-state view, so later clear
        // and add calls on list_collect appear after notifyDataSetChanged.
        adapter_collect = new CollectPositinAdapter(this, list_collect, ly_no_record);
        lv_collect.setAdapter(adapter_collect);

        // Initial load; rows are appended asynchronously in the 5030 branch of onBusinessSucc.
        getHttpDataList();

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // 设置监听器
        rly_title_left.setOnClickListener(this);
        tv_tilte_right.setOnClickListener(this);
        // 刷新
        lv_collect.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before refetching because the 5030 handler appends to list_collect
                // rather than replacing it; without this, a refresh would show every row twice.
                list_collect.clear();
                adapter_collect.notifyDataSetChanged();
                getHttpDataList();
            }

            @Override
            public void onLoadMore() {
                // No further page is requested; the load-more state is simply ended.
                lv_collect.onRefreshComplete(true);
            }
        });
        // listview的item的点击事件
        lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks while the list is empty.
                if (list_collect.size() > 0) {
                    // The adapter position is shifted down by one before indexing, so the first
                    // data row (position 1) maps to list_collect element 0.
                    String fairId = list_collect.get(position - 1).getFairId();
                    if (null != fairId) {
                        // A fairId of "0" or the literal string "null" is treated as an ordinary
                        // position. Any other value, e.g. "12", opens the job-fair details screen
                        // with that fair id.
                        if (fairId.equals("0") || fairId.equals("null")) {
                            Intent intent = new Intent(MyCollectActivity.this, PositionDetailsActivity.class);
                            // TAG carries NORMAL or OVERDUE, as set from the status field in the
                            // 5030 handler.
                            intent.putExtra("TAG", list_collect.get(position - 1).getCOLLECT_TAG());
                            intent.putExtra("id", list_collect.get(position - 1).getIdP());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyCollectActivity.this, FairPositionDetailsActivity.class);
                            intent.putExtra("myfair_id", fairId);
                            intent.putExtra("TAG", "FAIRCOLLECT");// 从收藏过来
                            intent.putExtra("myid", list_collect.get(position - 1).getIdP());
                            startActivity(intent);
                        }
                    } else {
                        // A missing fairId takes the same ordinary-position path as "0".
                        Intent intent = new Intent(MyCollectActivity.this, PositionDetailsActivity.class);
                        intent.putExtra("TAG", list_collect.get(position - 1).getCOLLECT_TAG());
                        intent.putExtra("id", list_collect.get(position - 1).getIdP());
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_title_left:
                finish();
                break;

            // Clearing happens only after the user confirms. The request is 5033, and the list is
            // emptied in its success handler.
            case R.id.tv_title_right:
                // 清空收藏
                CustomDialog dialog = new CustomDialog.Builder(MyCollectActivity.this).setTitle("提示").setMessage("是否确定清空收藏职位？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                postHttpCleanData();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // With cancelable off, Back cannot dismiss the confirmation; the user has to press
                // one of its two buttons.
                dialog.setCancelable(false);
                break;

            default:
                break;
        }
    }

    /***************************************************************************************
     * 收藏数据刷新访问后台接口获取数据
     ***************************************************************************************/
    public void getHttpDataList() {
        // Requests page `page` of the favorites for the current user's uid and rid under code
        // 5030. The progress dialog is shown before the asynchronous request starts.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("type", "stu_my_favorites_list");
        // page is converted to text for the map; page 1 sends "1".
        map.put("page", new StringBuilder(String.valueOf(page)).toString());
        map.put("uid", SystemInfo.getCurrentUser(this).uID);
        map.put("rid", SystemInfo.getCurrentUser(this).rID);

        business.setRequestCode(5030);
        business.setMap(map);
        business.startRequest();
    }

    /***************************************************************************************
     * 取消收藏状态访问后台接口获取数据
     ***************************************************************************************/
    public void postHttpCollectStatus(String id) {
        // Sends the un-favorite toggle for job id with dofav=do under code 5031. The caller must
        // set positionCollect first, because the reply removes that row.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("ent_job_id", id);
        map.put("stu_user_id", SystemInfo.getCurrentUser(this).uID);
        map.put("dofav", "do");
        map.put("type", "stu_job_favorites");

        business.setRequestCode(5031);
        business.setMap(map);
        business.startRequest();
    }

    /***************************************************************************************
     * 投递状态访问后台接口获取数据
     ***************************************************************************************/
    public void postHttpPostStatus(String id, String fairID, String applyType) {
        // Applies the current resume (rid) to job id under code 5032, passing fairID and applyType
        // through unchanged. positionPost must already point at the row.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("jid", id);
        map.put("rid", SystemInfo.getCurrentUser(this).rID);
        map.put("applytype", applyType);
        map.put("fair_id", fairID);
        map.put("type", "stu_resume_apply");

        business.setRequestCode(5032);
        business.setMap(map);
        business.startRequest();
    }

    /***************************************************************************************
     * 清空收藏访问后台接口获取数据
     ***************************************************************************************/
    public void postHttpCleanData() {
        // Cancels all favorites of the current uid under code 5033.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("uid", SystemInfo.getCurrentUser(this).uID);
        map.put("type", "stu_my_favorites_cancel");

        business.setRequestCode(5033);
        business.setMap(map);
        business.startRequest();
    }

    @Override
    public void onBusinessSucc(int requestCode, Object object) {
        super.onBusinessSucc(requestCode, object);
        switch (requestCode) {
            case 5030:
                // 刷新状态
                lv_collect.onRefreshComplete(true);
                try {
                    // Any getString or getInt on a missing key throws JSONException and abandons
                    // the loop. Rows added so far stay in list_collect, but the
                    // notifyDataSetChanged call at the end is skipped.
                    JSONArray array = new JSONArray(object.toString());
                    // An empty array shows the no-record view and leaves the clear button's
                    // visibility unchanged.
                    if (array.length() > 0) {
                        tv_tilte_right.setVisibility(View.VISIBLE);
                        ly_no_record.setVisibility(View.GONE);
                        lv_collect.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.length(); i++) {
                            PositionInfo info = new PositionInfo();
                            info.setFairId(array.getJSONObject(i).getString("fair_id"));
                            // resumeapplystatus is optional: opt returns null when the key is
                            // absent, and the status then becomes an empty string.
                            if (array.getJSONObject(i).opt("resumeapplystatus") != null)
                                info.setFair_resum_status(array.getJSONObject(i).opt("resumeapplystatus").toString());
                            else
                                info.setFair_resum_status("");
                            info.setIdP(array.getJSONObject(i).getString("id"));
                            info.setCompany_name(array.getJSONObject(i).getString("name"));
                            info.setPosition_title(array.getJSONObject(i).getString("title"));
                            info.setSalary(array.getJSONObject(i).getString("salary"));
                            info.setFull_time(array.getJSONObject(i).getString("work_type"));
                            info.setEducation(array.getJSONObject(i).getString("education_id"));
                            info.setCity(array.getJSONObject(i).getString("city_id_2"));
                            info.setIshot(array.getJSONObject(i).getString("is_hot"));
                            info.setImgcount(array.getJSONObject(i).getString("imgcount"));
                            info.setApply(array.getJSONObject(i).getInt("apply"));
                            // A status of 0 maps to NORMAL; any other value, e.g. 1 or 2, maps to
                            // OVERDUE.
                            int tagCollect = array.getJSONObject(i).getInt("status");
                            if (tagCollect == 0) {
                                info.setCOLLECT_TAG("NORMAL");
                            } else {
                                info.setCOLLECT_TAG("OVERDUE");
                            }
                            String url = array.getJSONObject(i).getString("logo_url");
                            // The literal text "null" leaves the company logo unset.
                            if (!url.equals("null")) {
                                info.setCompany_logo(url);
                            }

                            // Each non-empty benefit string becomes a one-entry map under
                            // position_welfare. For example, ["A","","B"] yields two maps.
                            JSONArray arr = array.getJSONObject(i).getJSONArray("benefit");
                            List<Map<String, String>> list_welfare = new ArrayList<Map<String, String>>();
                            for (int j = 0; j < arr.length(); j++) {
                                Map<String, String> map = new HashMap<String, String>();
                                if (!arr.getString(j).equals("")) {
                                    map.put("position_welfare", arr.getString(j));
                                    list_welfare.add(map);
                                }
                            }
                            info.setInsureList(list_welfare);
                            list_collect.add(info);
                        }
                        adapter_collect.notifyDataSetChanged();

                    } else {
                        ly_no_record.setVisibility(View.VISIBLE);
                        lv_collect.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5032:
                // Marks the applied row so the adapter can show it as applied. This relies on
                // positionPost having been set when the apply message arrived.
                list_collect.get(positionPost).setApply(1);
                adapter_collect.notifyDataSetChanged();
                AlertDialogUtils dialog_utils = new AlertDialogUtils();
                dialog_utils.creatDialog(this, "投递成功!", findViewById(R.id.ly_collect));
                break;
            case 5033:
                // After a successful clear the list is empty, so the size check below takes the
                // no-record branch.
                list_collect.clear();
                tv_tilte_right.setVisibility(View.GONE);
                adapter_collect.notifyDataSetChanged();

                if (list_collect.size() == 0) {
                    ly_no_record.setVisibility(View.VISIBLE);
                    lv_collect.setVisibility(View.GONE);
                } else {
                    ly_no_record.setVisibility(View.GONE);
                    lv_collect.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBusinessMsg(int requestCode, String string) {
        // For 5030 this only ends the refresh. For 5031 the un-favorite outcome is handled here.
        super.onBusinessMsg(requestCode, string);
        switch (requestCode) {
            case 5030:
                lv_collect.onRefreshComplete(true);
                break;
            case 5031:
                // Removal by index shifts later rows down by one. positionCollect is the row index
                // sent with the collect message.
                list_collect.remove(positionCollect);
                adapter_collect.notifyDataSetChanged();
                AlertDialogUtils dialog_utils = new AlertDialogUtils();
                dialog_utils.creatDialog(this, "取消收藏!", findViewById(R.id.ly_collect));
                // Switches between the empty-state view and the list by remaining size. Removing
                // the only item shows the no-record view.
                if (list_collect.size() == 0) {
                    ly_no_record.setVisibility(View.VISIBLE);
                    lv_collect.setVisibility(View.GONE);
                } else {
                    ly_no_record.setVisibility(View.GONE);
                    lv_collect.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBusinessFail(int requestCode, Object object) {
        // Only the list request needs cleanup on failure, so its refresh state does not stay
        // running.
        super.onBusinessFail(requestCode, object);
        switch (requestCode) {
            case 5030:
                lv_collect.onRefreshComplete(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void setNetWork() {
        super.setNetWork();
        // Ends any running refresh state of the list.
        lv_collect.onRefreshComplete(true);
    }

    @Override
    public void onEventMainThread(Message message) {
        super.onEventMainThread(message);
        /************************ 投递 *********************************/
        if (message.getMethod().equals("post")) {
            // Applying requires a resume completion of exactly "100". Otherwise a prompt offers to
            // open the resume screen.
            if (SystemInfo.getCurrentUser(this).uPercent.equals("100")) {
                // 投递职位
                Bundle bundle = (Bundle) message.getObject();
                // The bundle carries position, id, fairId and applyType. position is stored before
                // the request so the 5032 reply updates the right row.
                positionPost = bundle.getInt("position");
                postHttpPostStatus(bundle.getString("id"), bundle.getString("fairId"), bundle.getString("applyType"));
            } else {
                creatDialog();
            }
        }
        /************************ 收藏 *********************************/
        if (message.getMethod().equals("collect")) {
            // 收藏
            Bundle bundle = (Bundle) message.getObject();
            positionCollect = bundle.getInt("position");
            postHttpCollectStatus(bundle.getString("id"));
        }
        /************************ 数据刷新 *********************************/
        if (message.getMethod().equals("mycollect") || message.getMethod().equals("mypost")) {
            // 数据刷新
            list_collect.clear();
            // A mycollect or mypost message triggers a full reload. The list is cleared first
            // because 5030 appends.
            adapter_collect.notifyDataSetChanged();
            getHttpDataList();
        }
    }

    /**
     * The positive button only closes the dialog. The negative button opens MyResumeActivity with
     * the user's rid and infoID.
     */
    private void creatDialog() { // 如果简历完成度不为100%，则不能投递
        // 自定义一个Dialog
        new CustomDialog.Builder(this).setTitle("温馨提示").setMessage("同学，您的简历还不够完善哦~~")
                .setPositiveButton("再逛逛", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("完善简历", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //跳到简历界面
                Intent loginIntent = new Intent(MyCollectActivity.this, MyResumeActivity.class);
                loginIntent.putExtra("rid", SystemInfo.getCurrentUser(MyCollectActivity.this).rID);
                loginIntent.putExtra("infoID", SystemInfo.getCurrentUser(MyCollectActivity.this).infoID);
                startActivity(loginIntent);
            }
        }).create().show();
    }
}
