/*
 * Lists the signed-in user's job certificates. onCreate stores the context, binds views and, when
 * online, requests the list by the user's rid through a task that receives this activity. Clicks
 * on back, add and list items are handled by listener objects that also receive it. Returning from
 * either child screen (request codes 1 and 2) reloads the list, whatever the result code.
 */
package com.syreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.syreno.adapter.CertificateAdapter;
import com.syreno.utils.AppUtils;
import com.syreno.view.AlertDialogBuilder;

public class CertificateListActivity extends BaseActivity {
	private TextView titleText;
	Button addButton;
	private ImageView backButton;
	/*** 右上角按钮 */
	private Button rightButton;
	ListView listView;
	ArrayList certList;
	/*** 加载进度对话框 */
	ProgressDialog progressDialog;
	CertificateAdapter adapter;
	Context context;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.httitle_back);
		titleText = (TextView) findViewById(R.id.httitle_title);
		addButton = (Button) findViewById(R.id.cert_addbutton);
		rightButton = (Button) findViewById(R.id.httitle_actionbutton);
		// The title bar's action button is kept but shows no text on this screen.
		rightButton.setText("");
		listView = (ListView) findViewById(R.id.cert_listview);
	}

	private void initView() {
		titleText.setText("求职证书");

		// certList must exist before loadCertificates, which clears it. When offline it stays
		// empty and no request is sent.
		certList = new ArrayList();

		if (!AppUtils.isNetworkConnected(this)) {
			AppUtils.showToast(this, "无法连接网络!");
		} else {
			// 加载证书列表
			loadCertificates();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new CertificateItemClickListener(this));
	}

	/*********************************** 事件 *****************************************/
	View.OnClickListener clickListener = new CertificateListClickListener(this);

	/*********************************** 事件 end *****************************************/

	/*********************************** 数据加载、处理 **********************************/
	/**
	 * 加载证书列表
	 */
	public void loadCertificates() {
		// Clearing first means a reload, such as one after returning from a child screen, does not
		// append to the previous entries.
		certList.clear();

		progressDialog = AppUtils.createLoadingDialog(this);
		progressDialog.show();

		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("rid", AppUtils.getUserInfo(this).rid);
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_resume_certify_list");

		JSONObject jobj = new JSONObject(params);
		new LoadCertificateListTask(this, jobj);
	}

	/*********************************** 数据加载、处理 end ******************************/

	/**
	 * 显示添加提醒
	 */
	public void showEmptyDialog() {
		// Prompts the user to add a first certificate; the confirm button's action is in
		// AddCertificateDialogListener.
		new AlertDialogBuilder(CertificateListActivity.this).setTitle("温馨提示").setMessage("您还未添加求职证书，赶快去添加吧！")
				.setPositiveButton("确定", new AddCertificateDialogListener(this)).create().show();
	}

	/**
	 * 页面返回事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// 加载证书列表
			loadCertificates();
			break;
		case 2:
			loadCertificates();
			break;
		default:
			break;
		}
	}

	/** 页面创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_list);
		// context is set before initView, so the first load already sees this activity in it.
		context = this;
		bindViews();
		initView();
		bindListeners();
	}

}
