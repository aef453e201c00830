/*
 * Shows a paged list of nearby positions for the coordinates and range passed in the "lng", "lat"
 * and "range" intent extras. onCreate creates the empty item list and the progress dialog, then
 * builds an adapter over that list. It registers itself as the AutoListView load listener and
 * loads page 1 if the network is available. onLoadMore advances the shared page counter and asks
 * for the next page. Every page is sent through NearbyListRequest under the type
 * "stu_job_lbs_list".
 */
package com.syreno.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.adapter.PositionAdapter;
import com.syreno.utils.AppUtils;
import com.syreno.view.AutoListView;
import com.syreno.view.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NearPositionList extends BaseActivity implements OnLoadListener {
	AutoListView listView;
	PositionAdapter adapter;
	ArrayList items;
	private Intent intent;
	private TextView titleText;
	private ImageView backButton;
	ProgressDialog progressDialog;
	/**
	 * Starts at 1, and the first load in onCreate uses it unchanged.
	 */
	int page = 1;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.nav_left_button);
		backButton.setOnClickListener(new PositionBackClickListener(this));
		listView = (AutoListView) findViewById(R.id.near_position_list);
		titleText = (TextView) findViewById(R.id.nav_title_text);
		titleText.setText("职位详情");
		// The adapter is built over items, so items must be assigned before initViews runs, which
		// onCreate does.
		adapter = new PositionAdapter(this, items);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new PositionItemClickListener(this));
		listView.finishLoad();
	}

	@Override
	public void onLoadMore() {
		if (AppUtils.isNetworkAvailable(this)) {
			// The page is counted up before the request and rolled back when a request fails,
			// so a failed page is asked again on the next scroll.
			page++;
			loadNearbyList(intent.getStringExtra("lng"),
					intent.getStringExtra("lat"), intent.getStringExtra("range"),
					page);
		} else {
			AppUtils.showToast(NearPositionList.this, "请检查网络是否连接");
		}
	}

	/**
	 * 加载附近职位列表
	 */
	public void loadNearbyList(String lng, String lat, String range, int page) {
		System.out.println("i=======>" + page);
		progressDialog.show();
		Map params = new HashMap();
		params.put("uid", AppUtils.getUserInfo(NearPositionList.this).uid);
		params.put("longitude", lng);
		params.put("latitude", lat);
		params.put("range", range);
		// The page number is sent as a string, for example "2" for the first scroll-triggered
		// load.
		params.put("page", String.valueOf(page));
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_job_lbs_list");
		JSONObject jsonObject = new JSONObject(params);
		// 日志中不输出token
		JSONObject logObject = new JSONObject(params);
		// Each JSONObject is built from params separately, so removing the token from the log copy
		// leaves it in jsonObject.
		logObject.remove("token");
		System.out.println("附近职位请求参数====》" + logObject);
		new NearbyListRequest(this, jsonObject);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_position_list);
		items = new ArrayList();
		progressDialog = AppUtils.createProgressDialog(this);
		intent = this.getIntent();
		initViews();
		// Registered only after initViews, because listView is assigned there.
		listView.setOnLoadListener(this);
		bindListeners();
		if (AppUtils.isNetworkAvailable(this)) {
			loadNearbyList(intent.getStringExtra("lng"),
					intent.getStringExtra("lat"), intent.getStringExtra("range"),
					page);
		} else {
			AppUtils.showToast(NearPositionList.this, "请检查网络是否连接");
		}
	}
}
