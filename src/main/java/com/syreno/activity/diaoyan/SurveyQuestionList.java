/*
 * Lists the user's survey projects. onCreate shows a loading dialog, finds the views, binds the
 * back and item listeners, then calls initData. initData binds an empty adapter, checks the
 * network and builds the login request. requestProjects posts the user codes and turns each
 * returned project into a map of display strings. loadData stores that list and signals the
 * handler. Outcomes reach the UI as handler messages: 0 when data is ready, 11 when login is
 * required and 12 on error.
 */
package com.syreno.activity.diaoyan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.activity.BaseActivity2;
import com.syreno.bistonesurvey.ui.LoginActivity;
import com.syreno.bean.UserInfo;
import com.syreno.service.ProjectRequest;
import com.syreno.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SurveyQuestionList extends BaseActivity2 {
	// 返回按钮
	private ImageView backImage;
	// 自定义ListView
	private ListView listView;

	/**
	 * Replaced by loadData when a non-empty project list arrives.
	 */
	List dataList;

	// 适配器
	ProjectListAdapter adapter;

	WordsInfo loader;

	UserInfo currentUser;

	ProgressDialog progressDialog;

	/**
	 * Sent when the server answers "-7".
	 */
	private final int loginRequiredCode = 11;

	/**
	 * Sent on JSON, empty-response, unknown-code or unexpected failures.
	 */
	private final int errorCode = 12;
	private ProjectRequest requester = new ProjectRequest();

	List projectList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listview_project);
		progressDialog = AppUtils.createProgressDialog(this, "正在加载问卷,请稍等...");
		progressDialog.show();

		initViews();
		bindListeners();
		initData();
	}

	private void initViews() {
		this.backImage = (ImageView) this.findViewById(R.id.backImageView);
		((TextView) this.findViewById(R.id.titleTextView)).setText("调研");
		((Button) this.findViewById(R.id.refreshButton)).setVisibility(View.INVISIBLE);
		this.listView = ((ListView) this.findViewById(R.id.listView1));
	}

	/**
	 * 
	 * @param type
	 *            0:调研，1:周周测
	 */
	final ArrayList loadData(int type) {
		// Type 0 is surveys and type 1 weekly tests; only type 0 sends message 0 on success.
		try {
			Log.v("MainFrament", (type == 1 ? "周周测： " : "调研") + "开始获取数据："
					+ AppUtils.getCurrentTime());

			List clientProjects = requestProjects(type);
			Log.v("MainFrament", (type == 1 ? "周周测： " : "调研") + "数据返回："
					+ AppUtils.getCurrentTime());

			// An empty result keeps the current list and sends no message.
			if (clientProjects.size() != 0) {
				// 赋值项目
				dataList = clientProjects;
				if (type == 0) {
					this.handler.sendEmptyMessage(0);
				}
			}

			// Always returns null; results travel through dataList and the handler.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.sendEmptyMessage(errorCode);
		}
		return null;
	}

	final void initData() {
		currentUser = AppUtils.getUserInfo(this);
		dataList = new ArrayList();
		this.adapter = new ProjectListAdapter(this, dataList);
		this.listView.setAdapter(this.adapter);

		// Without a network it stops here after dismissing the loading dialog.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showToast(this, "请检查网络");
			progressDialog.dismiss();
			return;

		} else {
			Map jsonMap = new HashMap();
			jsonMap.put("token", "YOUR_API_TOKEN");
			jsonMap.put("uid", this.currentUser.uid);
			jsonMap.put("type", "stu_diaoyan_login");
			JSONObject jsonObj = new JSONObject(jsonMap);

			// The task gets this activity and the login JSON; nothing further is done with it
			// here.
			new DiaoyanLoginTask(this, jsonObj);

		}
	}

	private void bindListeners() {
		this.backImage.setOnClickListener(new BackClickListener(this));
		this.listView.setOnItemClickListener(new ProjectItemClickListener(this));
	}

	Handler handler = new ListHandler(this);

	public List requestProjects(int type) {
		JSONObject postObject = new JSONObject();
		List retList = new ArrayList();
		// Only type 0 fills in user credentials; other types post an empty object.
		if (type == 0) {

			try {
				postObject.put("userCode", this.currentUser.getUserCode());
				postObject.put("ssoUid", this.currentUser.getSsoUid());
				postObject.put("ssoSFUid", this.currentUser.ssoSFUid);
				postObject.put("sfIPAddr", this.currentUser.sfIPAddr);
				Log.e("SurveyQuestionList:请求", postObject.toString());
			} catch (JSONException e) {
				this.handler.sendEmptyMessage(errorCode);
				e.printStackTrace();
			}
		}

		Map jsonRetObj = this.requester.fetchProjects(postObject, type);
		// An empty map is treated as a timeout, shown as a toast and sent as an error.
		if (jsonRetObj.toString().equals("{}")) {
			AppUtils.showToast(this, "网络太慢，请重试！");
			this.handler.sendEmptyMessage(errorCode);
		} else {

			String message = (String) jsonRetObj.get("message");

			// && binds tighter than ||, so "1", "3", "-8" and "-9" count as success. Other
			// non-null codes pick an error path: "-7" asks for login, and "2" for surveys opens
			// LoginActivity to complete the profile.
			if ((message == null) || (!message.equals("1"))
					&& (!message.equals("3")) && !"-8".equals(message)
					&& !"-9".equals(message)) {
				if (message.equals("-7")) {
					this.handler.sendEmptyMessage(loginRequiredCode);
				} else if ((type == 0) && ("2".equals(message))) {
					AppUtils.showToastWithDuration(this, "没有通过认证，请完善个人信息", 1);
					Intent localIntent = new Intent(this, LoginActivity.class);
					localIntent.putExtra("isCanQuery", true);
					localIntent.putExtra("title", "完善个人信息");
					startActivity(localIntent);
				} else {
					this.handler.sendEmptyMessage(errorCode);
				}
			} else {
				// Each entry is cast to WordsInfo. Counts become strings, and the last key depends
				// on the type: weekDate for type 1, prEndTime otherwise.
				projectList = (List) jsonRetObj.get("clientProject");

				if ((projectList != null) && (projectList.size() > 0)) {
					for (int i = 0; i < projectList.size(); i++) {
						Map hashTemp = new HashMap();
						hashTemp.put("proName",
								((WordsInfo) projectList.get(i)).proName);
						hashTemp.put("sampleFinishedCount", ((WordsInfo) projectList.get(i)).sampleFinishedCount + "");
						hashTemp.put("finishCount", ((WordsInfo) projectList.get(i)).finishCount + "");
						if (type == 1) {
							hashTemp.put("weekDate",
									((WordsInfo) projectList.get(i)).weekDate + "");
						} else {
							hashTemp.put("prEndTime",
									((WordsInfo) projectList.get(i)).prEndTime);
						}
						retList.add(hashTemp);
					}
				}
			}
		}
		return retList;
	}

}
