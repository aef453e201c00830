/*
 * Fetches and shows the outcome of one assessment. initData takes the subject id from the "QId"
 * extra and calls loadResult. When online, loadResult shows a progress dialog and sends a
 * stu_eval_calc request with the start time. When offline, it shows a toast and adds a retry
 * button. The views bound in initViews (score, rank, ability, title, comment, image) are left for
 * other code to fill. onCreate binds views, then loads, and attaches the image listener last, so
 * the request is already under way when that listener is set.
 */
package com.syreno.activity.ceping;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.activity.BaseActivity2;
import com.syreno.bean.UserInfo;
import com.syreno.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 测评结果页面
 *
 */
public class CepingResult extends BaseActivity2{
	ProgressDialog progressDialog;
	TextView rankView;
	TextView scoreView;
	TextView abilityView;
	TextView titleView;
	TextView commentView;
	private ImageView resultImage;
	private UserInfo user;

	
	int totalScore;
	String  resultText;
	private String subjectId;
	
	LinearLayout refreshContainer;
	Button refreshButton;
	
	private final int msgLoad = 1;
	Handler handler = new Handler(new ResultHandlerCallback(this));
	private void initViews() {
		scoreView = (TextView)findViewById(R.id.score);
		rankView = (TextView)findViewById(R.id.rank);
		abilityView = (TextView)findViewById(R.id.ability_show);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setTextSize(15);
		titleView.setTextColor(Color.BLACK);
		commentView = (TextView)findViewById(R.id.comment_show);
		resultImage =  (ImageView)findViewById(R.id.imageView_careerpicture);
		refreshContainer = (LinearLayout)findViewById(R.id.layout_retry);
		
	}

	private void initData() {
		user = AppUtils.getUserInfo(this);
		Bundle bundle = getIntent().getExtras();
		// A missing "QId" extra leaves subjectId null; the request then sends the text "null" as
		// sid.
		subjectId = bundle.getString("QId");
		
		loadResult();
	}

	private void initListeners() {
		resultImage.setOnClickListener(new ResultImageClickListener(this));
	}

	final void loadResult()
	{
		if(!AppUtils.isNetworkAvailable(this))
		{
			AppUtils.showToast(this, "网络错误,无法获取数据");
			showRefreshButton();
		}
		else
		{
			
			progressDialog = AppUtils.createProgressDialog(this, "正在获取评测结果,请稍等...");
			progressDialog.show();
			// startTime is passed into the request so the elapsed time since the dialog appeared
			// can be measured.
			long startTime = System.currentTimeMillis();
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("uid", user.uid);
			map.put("sid", subjectId+"");
			map.put("token", "YOUR_API_TOKEN");
			map.put("type", "stu_eval_calc");
			JSONObject object = new JSONObject(map);
			new LoadResultRequest(this, object,startTime);
		}
	}


	
	final void showRefreshButton()
	{
		// The button is created once and reused, so repeated offline attempts never add a second
		// retry button to the container.
		if(refreshButton == null)
		{
			refreshButton = new Button(this);
			LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
			refreshParams.setMargins(0, 15, 0, 15);
			refreshButton.setBackgroundResource(R.drawable.btn_refresh);
			refreshButton.setTextSize(16);
			refreshButton.setText("刷新页面");
			refreshContainer.addView(refreshButton);
			refreshButton.setOnClickListener(new RefreshClickListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_ceping_result);

		initViews();
		initData();
		initListeners();
	}



}
