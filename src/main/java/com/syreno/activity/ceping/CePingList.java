/*
 * Lists assessments under two tabs, ability and interest, in an AutoListView that pages ten items
 * at a time. The ability_selected flag picks the tab. It starts from the "defaultSelect" extra,
 * and each outgoing request carries it. onStart clicks the matching tab button every time the
 * screen becomes visible. refreshList and loadMore start an EditHonorRequest tagged MSG_REFRESH or
 * MSG_LOADMORE when the network is up. resetQuestions sends a stu_eval_reset request for one
 * entry, and showResetDialog asks the user before that request is sent.
 */
package com.syreno.activity.ceping;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.activity.BaseActivity2;
import com.syreno.bean.UserInfo;
import com.syreno.utils.AppUtils;
import com.syreno.view.AlertDialogBuilder;
import com.syreno.view.AutoListView;
import com.syreno.view.RedPoint;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

// 测评教育列表页面
public class CePingList extends BaseActivity2{

	AutoListView xListView;
	private Button back;
	private TextView title;

	private final int MSG_LOADMORE = 1;
	private final int MSG_REFRESH = 2;
	private final int MSG_SHOW = 3;

	List eduTimes, modelList1, modelList2;
	long load_startTime, load_costTime;
	UserInfo user;
	int page;
	boolean ability_selected = true; // true=ability; false=interest

	private Button ability, interest;
	RedPoint redPointAbility, redPointInterest;

	ProgressDialog progressDialog;

	AddPartTimeRequest adapter;

	boolean temp = false;
	int counter = 0;

	/**
	 * The handler is built while the activity is constructed on the main thread, so it binds to
	 * that thread's looper; ListMessageCallback handles its messages there.
	 */
	Handler uiHandler = new Handler(new ListMessageCallback(this));


	/**
	 * Percent-encodes each UTF-16 unit in U+3400–U+9FFF and leaves everything else as it is. For
	 * "a中b", the check at index 1 matches "中", and replace swaps every occurrence of it for its
	 * URLEncoder form. The loop then walks the lengthened string, but the inserted "%xx"
	 * characters are ASCII and never match again. A character outside the Basic Multilingual Plane
	 * is split into surrogate halves and is never encoded.
	 */
	final String transRes(String urlStr) {
		String returnStr = urlStr;
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < returnStr.length(); i++) {
			String charStr = returnStr.substring(i, i + 1);
			String regEx = "^[\u3400-\u9fff]+$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(charStr);
			if (m.find())
				returnStr = returnStr.replace(charStr, URLEncoder.encode(charStr));
		}
		return returnStr;
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.tv_base_title);
		back = (Button) findViewById(R.id.button_back);
		xListView = (AutoListView) findViewById(R.id.listView_ceping);
		xListView.init();
		ability = (Button) findViewById(R.id.menu_left_btn);
		interest = (Button) findViewById(R.id.menu_right_btn);
		redPointAbility = (RedPoint) findViewById(R.id.rp_unreadnum_left);
		redPointInterest = (RedPoint) findViewById(R.id.rp_unreadnum_right);

		title.setText("测评");
	}

	private void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String defaultSelect = bundle.getString("defaultSelect");
				if ("interest".equals(defaultSelect)) {
					ability_selected = false;
				} else {
					ability_selected = true;
				}
			}
		}

		modelList1 = new ArrayList();
		modelList2 = new ArrayList();
		eduTimes = new ArrayList();
		user = AppUtils.getUserInfo(this);

		// 注意：此处需要设置一下pagesize。
		xListView.setPageSize(10);

		adapter = new AddPartTimeRequest(this);
		xListView.setAdapter(adapter);
	}

	private void initListeners() {
		back.setOnClickListener(new AddEduRequest(this));
		xListView.setOnLoadListener(new PartTimeHandler(this));
		xListView.setOnRefreshListener(new PartTimeClickListener(this));
		AgreementClickListener l = new AgreementClickListener(this);
		ability.setOnClickListener(l);
		interest.setOnClickListener(l);
		redPointAbility.setOnClickListener(new AllTabClickListener(this));
		redPointInterest.setOnClickListener(new InterestTabClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_get_part_time_list);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onStart() {
		// counter and temp are reset before the simulated click, so any listener that reads them
		// during the click starts from 0 and false.
		counter = 0;
		temp = false;
		// performClick runs the tab button's listener as if it were tapped. The selected tab's
		// handling therefore repeats on every start, including returns from other screens.
		// onCreate has already set ability_selected from the intent by this point.
		if (ability_selected)
			ability.performClick();
		else
			interest.performClick();
		super.onStart();
	}

	// 刷新评测列表
	final void refreshList() {
		if (AppUtils.isNetworkAvailable(this)) {
			new EditHonorRequest(this, MSG_REFRESH, ability_selected);
			Log.e("CePingList", "MSG_REFRESH start with ability_selected=" + ability_selected);
		} else {
			// When offline, the progress dialog is kept up for at least 1200 ms in total. For
			// example, if 500 ms have passed, MSG_SHOW is posted 700 ms later. If 1500 ms have
			// passed, it is sent at once.
			load_costTime = System.currentTimeMillis() - load_startTime;
			if (progressDialog != null && progressDialog.isShowing() && load_costTime < 1200)
				uiHandler.sendEmptyMessageDelayed(MSG_SHOW, 1200 - load_costTime);
			else if (progressDialog != null && progressDialog.isShowing() && load_costTime >= 1200)
				uiHandler.sendEmptyMessage(MSG_SHOW);
			AppUtils.showToast(this, "请检测网络");
		}
	}

	// 加载更多项
	final void loadMore() {
		if (AppUtils.isNetworkAvailable(this)) {
			new EditHonorRequest(this, MSG_LOADMORE, ability_selected);
			Log.e("CePingList", "MSG_LOADMORE start with ability_selected=" + ability_selected);
		} else
			AppUtils.showToast(this, "请检测网络");
	}
	
	//响应重新答题
		public void resetQuestions(int id,int position){	
			Map<String, Object> map = new HashMap<String, Object>();
			// Reads the user afresh into a local that hides the field of the same name.
			UserInfo user = AppUtils.getUserInfo(CePingList.this);
			map.put("uid", user.uid);
			map.put("sid", String.valueOf(id));
			map.put("token", "YOUR_API_TOKEN");
			map.put("type", "stu_eval_reset");
			JSONObject object = new JSONObject(map);
			// Logs a copy of the payload with the token removed, so the printed line carries uid,
			// sid and type only.
			Map<String, Object> logMap = new HashMap<String, Object>(map);
			logMap.remove("token");
			System.out.println("提交重设数据====>" + logMap);
			new ResetQuestionsRequest(CePingList.this, object,position);
		}

	public void showResetDialog(final int id,final int position) {
		// The confirm button's listener receives both the entry id and its list position, while
		// the cancel listener gets only the id.
		new AlertDialogBuilder(this).setTitle("温馨提示").setMessage("是否重新答题").setPositiveButton("确定",new PartTimeUploadRunnable(this,id,position)).setNegativeButton("取消", new CancelResetListener(this, id)).create().show();

	}

}
