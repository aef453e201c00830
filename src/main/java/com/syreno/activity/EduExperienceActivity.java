/*
 * Shows the user's resume education entries in a list. onCreate builds the progress dialog, then
 * finds the views, sets the title and, when a network is available, starts a list request through
 * loadDegrees, and finally binds the click listeners. Returning from a child activity with data
 * under request code 1 or 2 reloads the list. The back key sets result code 101 before finishing.
 */
package com.syreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.DegreeAdapter;
import com.syreno.utils.AppUtils;
import com.syreno.view.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EduExperienceActivity extends BaseActivity {

	List items = null;
	private TextView titleView;
	private ImageView backButton;
	private Button emptyButton;
	ProgressDialog progressDialog;
	ListView degreeList;
	ArrayList degrees;
	DegreeAdapter adapter;
	Button addButton;
	Context context;

	// 点击监听器
	View.OnClickListener clickListener = new ButtonClickListener(this);

	// 列表项被点击监听器
	AdapterView.OnItemClickListener itemClickListener = new DegreeItemClickListener(this);

	// 初始化控件
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.bar_back_btn);
		titleView = (TextView) findViewById(R.id.bar_title_txt);
		addButton = (Button) findViewById(R.id.add_degree_btn);
		emptyButton = (Button) findViewById(R.id.bar_edit_btn);
		degreeList = (ListView) findViewById(R.id.degree_list);
	}

	// 初始化数据
	private void initData() {
		// degrees must exist before loadDegrees clears it, and initData runs after initViews
		// because it writes to titleView and emptyButton.
		degrees = new ArrayList();
		titleView.setText("教育背景");
		emptyButton.setText("");
		if (!AppUtils.isNetworkAvailable(EduExperienceActivity.this)) {
			AppUtils.showToast(EduExperienceActivity.this, "无法连接网络!");
		} else {
			loadDegrees();
		}
	}

	// 绑定监听器
	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		degreeList.setOnItemClickListener(itemClickListener);
	}

	// 加载教育经历列表
	public void loadDegrees() {
		// progressDialog is created in onCreate before initData, so it already exists when this
		// first runs.
		progressDialog.show();
		degrees.clear();
		Map map = new HashMap();
		// The request body carries the logged-in user's rid, the token and the type string that
		// selects the degree-list call, and the JSONObject is built from this map.
		map.put("rid", AppUtils.getUser(context).rid);
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_resume_degree_list");
		JSONObject params = new JSONObject(map);
		// Constructing the request object starts the call; the object itself is not kept here.
		DegreeListRequest listRequest = new DegreeListRequest(
				EduExperienceActivity.this, params);
	}

	// 显示添加教育经历窗口
	public void showAddDialog() {
		new AlertDialogBuilder(this).setTitle("温馨提示")
				.setMessage("您还未添加教育背景，赶快去添加吧！")
				.setPositiveButton("确定", new AddDegreeClickListener(this))
				.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent means the child activity returned nothing, so the list is not
		// reloaded.
		if (data != null)
			switch (requestCode) {
			case 1:
				loadDegrees();
				break;
			case 2:
				loadDegrees();
				break;
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_experience);
		context = this;
		progressDialog = AppUtils.createProgressDialog(context);
		initViews();
		initData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(101, new Intent(EduExperienceActivity.this,
					CreateresumeActivity.class));
			finish();
			break;

		}
		// Every key code is reported as handled, so keys other than back are consumed too.
		return true;
	}

}
