/*
 * Shows the vocational-tendency assessment intro and starts it. onResume requests the assessment
 * list with mold "0" each time the screen resumes. The code-1 response fills the views from the
 * first entry and keeps the list in eb. The start button requires both uid and eb before it
 * requests the questions. The code-2 response then packs the questions, together with that entry's
 * id, rate and count, into the extras AppraisalActivity reads.
 */
package com.syreno.bistonesurvey.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职业倾向性测评
 * 
 */
public class AppraisalJobSplashActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 标题
	 */
	private TextView titlebar_title;
	/**
	 * 图片
	 */
	private ImageView icon;
	/**
	 * 参加人数
	 */
	private TextView join_count;
	/**
	 * 题数
	 */
	private TextView count_num;
	/**
	 * 介绍
	 */
	private TextView intro;
	/**
	 * 用户ID
	 */
	private String uid=null;
	/**
	 * 保存测评信息
	 */
	private List<EvalListBean> eb=null;
	@Override
	public void initUI() {
		super.initUI();
		this.setContentView(R.layout.activity_appraisal_splash);
		titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		titlebar_title.setText("职业倾向性测评");
		icon = (ImageView) findViewById(R.id.iv_icon);
		join_count = (TextView) findViewById(R.id.tv_join_count);
		count_num = (TextView) findViewById(R.id.tv_count_num);
		intro = (TextView) findViewById(R.id.tv_intro);
	}
	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		
		// uid is read once here, and onResume uses it for every list request.
		uid=EvalUser.uid(getApplicationContext());
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume rather than in initData refreshes the shown counts and the stored
		// rate whenever the screen comes back, for example after leaving the assessment.
		postEvalList(uid, "0");
	}
	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		switch (code) {
		case 1:
			Gson gson = new Gson();
			// eb stays null until the first code-1 response, and later responses replace it. Only
			// index 0 is ever used, so the shown texts, the start request and the extras all come
			// from the latest first entry.
			eb=gson.fromJson(obj.toString(), new TypeToken<List<EvalListBean>>() {
			}.getType());
			ImageLoader.getInstance().displayImage(eb.get(0).getHead_img(),icon);
			join_count.setText(eb.get(0).getJoin_count() + "人测评过");
			count_num.setText("本测评共" + eb.get(0).getCount_num() + "题");
			intro.setText(eb.get(0).getIntro());
			break;
		case 2:
			gson = new Gson();
			List<AppraisalBean> ab = gson.fromJson(obj.toString(),
					new TypeToken<List<AppraisalBean>>() {
					}.getType());
			Bundle b = new Bundle();
			// The List is cast to Serializable to fit the Bundle, and AppraisalActivity reads it
			// back under "data".
			b.putSerializable("data", (Serializable) ab);
			b.putString("sid", eb.get(0).getId());
			// rate and count_num are passed on as the received strings. AppraisalActivity compares
			// them as strings to choose the starting page or the result page.
			b.putString("rate", eb.get(0).getRate());
			b.putString("flag", "0");//测评流程中传递，当前是职业倾向类型的测评
			b.putString("count_num", eb.get(0).getCount_num());
			startActivity(new Intent(this,AppraisalActivity.class).putExtras(b));
			break;
		default:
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
			if(!TextUtils.isEmpty(uid)&&eb!=null){//开始测评有依赖条件，在联网获取到ID和数据后，由事件触发相应的动作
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
	 * 获取评测题
	 * @param uid 用户ID
	 * @param eb 保存的评测对象
	 */
	private void postEvalSubject(String uid,List<EvalListBean> eb) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(2);
		Map<String, String> requestMap = new HashMap<String, String>();
		// The first entry's id is sent as the question-set id, the same value passed on as "sid"
		// when the assessment starts.
		requestMap.put("id", eb.get(0).getId());
		requestMap.put("uid", uid);
		requestMap.put("type", "stu_eval_subject");
		business.setMap(requestMap);
		business.startRequest();
	}
	/**
	 * 发送请求获取测评信息
	 * @param uid 用户ID
	 * @param mold 0-职业倾向性测评;1-综合素质测评
	 */
	private void postEvalList(String uid,String mold) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(1);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("uid", uid);//用户ID
		requestMap.put("mold", mold);//测评种类(0-职业趋向性测评 1-个人综合能力素质测评)
		requestMap.put("type", "stu_eval_list");
		business.setMap(requestMap);
		business.startRequest();
	}
}
