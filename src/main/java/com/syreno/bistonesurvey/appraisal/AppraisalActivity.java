/*
 * Runs an assessment as a non-swipeable ViewPager with one inflated page per question, starting at
 * the saved progress. When the progress equals the question count, it instead opens a result page
 * chosen by the "flag" extra. The static activity field, set in initUI, lets other classes call
 * setCurrentView, postEvalAnswer and postEvalSubject on this instance. Each post method stores a
 * callback and starts a UserBusines request with request code 1 or 2. onBusinessSucc then routes
 * the response by that code to the stored callback. Leaving, by back key or title bar, goes
 * through a confirmation dialog.
 */
package com.syreno.bistonesurvey.appraisal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syreno.adapter.AppraisalAdapter;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.AppraisalBean;
import com.syreno.bistonesurvey.student.ui.activity.assessment.PersonnalDetailsActivity;
import com.syreno.busines.UserBusines;
import com.framework.project.base.BaseActivity;
import com.framework.project.viewpager.ViewPagerNoScroll;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示评测题
 * 
 * 
 */
public class AppraisalActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Overwritten by each new instance in initUI, so it points at the most recently created one.
	 */
	public static AppraisalActivity activity;
	private ViewPagerNoScroll viewPager;
	private List<AppraisalBean> ab;
	private List<View> viewItems = new ArrayList<View>();
	private AppraisalAdapter adapter;
	/**
	 * Only the latest callback of each kind is kept. A second request of the same kind sent before
	 * the first response replaces it, so that response reaches the newer caller.
	 */
	private ListCallBack listCallBack;
	private CallBack callBack;

	/**
	 * 顶部标题
	 */
	private TextView titlebar_title;

	@Override
	public void initUI() {
		super.initUI();
		this.setContentView(R.layout.activity_appraisal);

		titlebar_title = (TextView) findViewById(R.id.titlebar_title);
		// Any flag other than "0", including a missing extra, gives the comprehensive-ability
		// title.
		if ("0".equals(getIntent().getStringExtra("flag"))) { //职业倾向性测评，个人综合能力素质测评
			titlebar_title.setText("职业倾向性测评");
		} else {
			titlebar_title.setText("个人综合能力素质测评");
		}
		viewPager = (ViewPagerNoScroll) findViewById(R.id.viewpager);
		viewPager.setEnableScroll(false);// 禁止viewpager滑动

		findViewById(R.id.titlebar_left_frame).setOnClickListener(this);

		activity = this;
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		// This is an unchecked cast of the serializable list stored under "data", as
		// AppraisalJobSplashActivity does. Its size sets the number of pages.
		ab = (List<AppraisalBean>) getIntent().getSerializableExtra("data");
		initAppraisal(ab);
	}

	/**
	 * 初始化Adapter，通过评测当前进度来定位测评题
	 * 
	 * @param ab
	 */
	private void initAppraisal(List<AppraisalBean> ab) {
		String rate = getIntent().getStringExtra("rate");//获取当前评测进度
		String flag = getIntent().getStringExtra("flag");//0-职业倾向性测评;1-个人综合能力素质测评
		String sid = getIntent().getStringExtra("sid");//评测ID
		String count_num = getIntent().getStringExtra("count_num");//总共评测题数
		// There are three cases, compared as strings, not numbers. Rate "0" starts at the first
		// page. A rate other than count_num, e.g. "3" with "20", builds the same pages and jumps
		// to index 3, the fourth question. Equal values, e.g. "20" and "20", build no pages and
		// open the result activity for the flag, passing only sid.
		if ("0".equals(rate)) {
			for (int i = 0; i < ab.size(); i++) {
				// One page is inflated per bean, so the view list and the question list have the
				// same size.
				viewItems.add(getLayoutInflater().inflate(
						R.layout.activity_appraisal_viewpager_item, null));
			}
			adapter = new AppraisalAdapter(this, viewItems, ab, flag, sid);
			viewPager.setAdapter(adapter);
			viewPager.getParent().requestDisallowInterceptTouchEvent(false);
			// Setting the offscreen limit to the question count keeps every page alive, instead of
			// letting ViewPager destroy and recreate distant pages.
			viewPager.setOffscreenPageLimit(ab.size());
		} else {
			if (!rate.equals(count_num)) {
				for (int i = 0; i < ab.size(); i++) {
					viewItems.add(getLayoutInflater().inflate(
							R.layout.activity_appraisal_viewpager_item, null));
				}
				adapter = new AppraisalAdapter(this, viewItems, ab, flag, sid);
				viewPager.setAdapter(adapter);
				viewPager.getParent().requestDisallowInterceptTouchEvent(false);
				viewPager.setOffscreenPageLimit(ab.size());
				// rate must be a decimal integer string here, or parseInt throws.
				viewPager.setCurrentItem(Integer.parseInt(rate));
			} else {
				if ("0".equals(flag)) {
					Bundle b = new Bundle();
					b.putString("sid", sid);
					startActivity(new Intent(this,
							OccupationDetailsActivity.class)
							.putExtras(b));
				} else {
					Bundle b = new Bundle();
					b.putString("sid", sid);
					startActivity(new Intent(this,
							PersonnalDetailsActivity.class)
							.putExtras(b));
				}
			}
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
	}

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);

		// These codes match the request codes set in postEvalAnswer (1) and postEvalSubject (2).
		// Any other code does nothing beyond the base class handling.
		switch (code) {
		/**
		 * 提交答案成功
		 */
		case 1:
			// callBack is only assigned in postEvalAnswer, so that method must have been called
			// before a code-1 response arrives.
			callBack.success();
			break;
		case 2:
			Gson gson = new Gson();
			// The response text is parsed as a JSON array. The TypeToken lets Gson keep
			// AppraisalBean as the element type of the list.
			List<AppraisalBean> ab = gson.fromJson(obj.toString(),
					new TypeToken<List<AppraisalBean>>() {
					}.getType());
			listCallBack.success(ab);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换Viewpager item，由子页面调用
	 */
	public void setCurrentView(int index) {
		this.viewPager.setCurrentItem(index);
	}

	/**
	 * 提交答案
	 * 
	 * @param sno
	 * @param position
	 * @param back
	 * 
	 * 
	 */
	public void postEvalAnswer(String sno, int position, CallBack back) {
		// option is the int turned into a string, so position 2 sends "2". sid always comes from
		// the launching Intent, so every answer goes to the same assessment.
		callBack = back;
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(1);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("uid", EvalUser.uid(this));
		requestMap.put("sid", this.getIntent().getStringExtra("sid"));
		requestMap.put("sno", sno);
		requestMap.put("option", position + "");
		requestMap.put("type", "stu_eval_answer");
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * 获取评测题
	 * 
	 * @param listCallBack
	 * 
	 */
	public void postEvalSubject(ListCallBack listCallBack) {
		// Unlike postEvalAnswer, this method shows no progress dialog before starting the request.
		this.listCallBack = listCallBack;
		UserBusines business = new UserBusines(this);
		business.setRequestCode(2);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("id", this.getIntent().getStringExtra("sid"));
		requestMap.put("uid", EvalUser.uid(this));
		requestMap.put("type", "stu_eval_subject");
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * 请求getData回调，Viewpager获取数据
	 */
	public interface ListCallBack {
		public void success(List<AppraisalBean> lists);

		public void error(int code);

		public void handleErrorInfo(String errorCode, String errorMessage);
	}

	/**
	 * 每个View提交后回调
	 */
	public interface CallBack {
		public void success();

		public void error(int code);

		public void handleErrorInfo(String errorCode, String errorMessage);
	}

	/**
	 * 退出测评时
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Both exit dialogs share this listener: the positive button finishes the activity,
			// and the negative one only lets the dialog close.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 系统按钮 退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// setButton and setButton2 set the positive and negative buttons, so "确定" reaches finish()
		// through listener. super.onKeyDown is never called and false is returned for every key,
		// so the base class's key handling does not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("温馨提示");
			isExit.setMessage("您还在测评中确定要退出吗");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
		}
		return false;
	}

	/**
	 * 标题栏 退出
	 * 
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_frame:
			// Shows the same confirmation as the back key. This frame's listener is registered in
			// initUI.
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("温馨提示");
			isExit.setMessage("您还在测评中确定要退出吗");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
			break;
		}
	}
}
