/*
 * Loads the evaluation list each time the screen resumes and fills the header from the entry at
 * index 1: its image, how many people have taken it, how many questions it has and its intro.
 * Pressing start asks for that entry's questions and opens AppraisalActivity with them in a
 * Bundle. Both requests go through UserBusines, and onBusinessSucc tells the replies apart by
 * request code: 1 for the list and 2 for the questions. The uid read in initData feeds both
 * requests. The list kept from reply 1 feeds the question request and the Bundle.
 */
package com.syreno.bistonesurvey.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.bean.EvalListBean;
import com.syreno.bistonesurvey.student.bean.AppraisalBean;
import com.syreno.busines.UserBusines;
import com.framework.project.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人综合能力素质测评
 */
public class AppraisalSplashActivity extends BaseActivity implements OnClickListener {
    private TextView titlebar_title;// 标题
    private ImageView icon;// 测评头像
    private TextView join_count;// 已参加人数
    private TextView count_num;
    private TextView intro;
    private String uid = null;
    /**
     * Parsed list from reply 1. It stays null until that reply arrives, and while it is null the
     * start button does nothing. Every read uses index 1, so the list must hold at least two
     * entries.
     */
    private List<EvalListBean> eb = null;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_appraisal_splash);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        titlebar_title.setText("个人综合能力素质测评");

        icon = (ImageView) findViewById(R.id.iv_icon);
        join_count = (TextView) findViewById(R.id.tv_join_count);
        count_num = (TextView) findViewById(R.id.tv_count_num);
        intro = (TextView) findViewById(R.id.tv_intro);
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));

        // Read once here, then reused by the list request on every resume and by the question
        // request.
        uid = EvalUser.uid(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the counts are fetched again after a test; mold
        // is sent as "0".
        postEvalList(uid, "0");
    }

    @Override
    public void onBusinessSucc(int requestCode, Object success) {
        super.onBusinessSucc(requestCode, success);
        switch (requestCode) {
            case 1:
                Gson gson = new Gson();
                Type listType = new TypeToken<List<EvalListBean>>() {
                }.getType();
                // The reply text is parsed as a JSON array whose items map onto EvalListBean.
                eb = gson.fromJson(success.toString(), listType);
                //头像
                ImageLoader.getInstance().displayImage(eb.get(1).getHead_img(), icon);
                join_count.setText(eb.get(1).getJoin_count() + "人测评过");
                count_num.setText("本测评共" + eb.get(1).getCount_num() + "题");
                intro.setText(eb.get(1).getIntro());
                break;
            case 2:
                Gson gsons = new Gson();
                Type listTypes = new TypeToken<List<AppraisalBean>>() {
                }.getType();
                List<AppraisalBean> ab = gsons.fromJson(success.toString(), listTypes);
                // The question list travels to AppraisalActivity together with the id, rate and
                // question count of the same index-1 entry, plus flag "1".
                Bundle b = new Bundle();
                b.putSerializable("data", (Serializable) ab);
                b.putString("sid", eb.get(1).getId());
                b.putString("rate", eb.get(1).getRate());
                b.putString("flag", "1");
                b.putString("count_num", eb.get(1).getCount_num());
                startActivity(new Intent(this, AppraisalActivity.class).putExtras(b));
                break;
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        findViewById(R.id.bt_start_appraisal).setOnClickListener(this);
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start_appraisal:
                // Both uid and the list are needed, since the question request reads the entry id
                // from the list.
                if (!TextUtils.isEmpty(uid) && eb != null) {
                    postEvalSubject(uid, eb);
                }
                break;

            case R.id.titlebar_left_frame:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 2 routes the reply to the Bundle-building branch of onBusinessSucc.
     */
    private void postEvalSubject(String uid,List<EvalListBean> eb) {
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        business.setRequestCode(2);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("id", eb.get(1).getId());
        requestMap.put("uid", uid);
        requestMap.put("type", "stu_eval_subject");
        business.setMap(requestMap);
        business.startRequest();
    }

    /**
     * Request code 1 routes the reply to the branch that parses the list and fills the header.
     */
    private void postEvalList(String uid,String mold) {
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        business.setRequestCode(1);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("uid", uid);
        requestMap.put("mold", mold);
        requestMap.put("type", "stu_eval_list");
        business.setMap(requestMap);
        business.startRequest();
    }
}
