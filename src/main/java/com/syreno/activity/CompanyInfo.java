/*
 * Shows a company's profile and its job openings for the id passed as "company_info_id". onCreate
 * reads that id and the stored user, binds views and registers for scroll-to-bottom callbacks. It
 * then starts two independent requests, one for the profile and one for the job list, both keyed
 * by the user's uid and the company id. Responses are handled by task objects and a handler that
 * receive this activity. parseJobs turns a JSON job array into a list of string maps.
 */
package com.syreno.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.view.ResumeListView;
import com.syreno.view.ScrollBottomListener;
import com.syreno.view.ScrollBottomScrollView;
import com.syreno.adapter.JobAdapter;
import com.syreno.bean.UserInfo;
import com.syreno.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业简介页面
 */
public class CompanyInfo extends BaseActivity implements ScrollBottomListener {
	private Button backButton;
	private TextView titleText;
	/*** 公司名称 */
	TextView nameText;
	/*** 公司描述 */
	TextView descText;
	ResumeListView jobListView;
	/**
	 * 适配器
	 */
	JobAdapter adapter;
	/** 滚动到底部可监听的滚动视图 */
	private ScrollBottomScrollView scrollView;
	/*** 职位列表 */
	ArrayList jobs;
	ArrayList items;
	/*** 公司id */
	private String companyId = "";
	/*** 用户bean */
	private UserInfo userBean;

	/************************************************** 数据处理 ****************************************************/

	/**
	 * 加载企业简介
	 */
	private void loadCompanyInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_job_ent_init");
		params.put("uid", userBean.uid);
		params.put("company_info_id", companyId);
		JSONObject jobj = new JSONObject(params);
		new LoadCompanyInfoTask(this, jobj);
	}

	/**
	 * 加载职位列表
	 */
	private void loadJobs() {
		// jobs is replaced with a new empty list on each load.
		jobs = new ArrayList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_job_ent_list");
		params.put("uid", userBean.uid);
		params.put("company_info_id", companyId);
		JSONObject jobj = new JSONObject(params);
		new LoadJobsTask(this, jobj);
	}

	/**
	 * 处理职位列表
	 */
	ArrayList parseJobs(JSONArray list) {
		// Each element must carry all eight keys. A missing key throws JSONException, which stops
		// the loop and returns only the jobs parsed before it.
		ArrayList jobs = new ArrayList();
		try {
			for (int i = 0; i < list.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject job = (JSONObject) list.get(i);
				item.put("id", job.getString("id"));
				item.put("title", job.getString("title"));
				item.put("salary_min", job.getString("salary_min"));
				item.put("salary_max", job.getString("salary_max"));
				item.put("refresh_time", job.getString("refresh_time"));
				item.put("work_type", job.getString("work_type"));
				item.put("industry_name", job.getString("industry_name"));
				item.put("city_name", job.getString("city_name"));

				jobs.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobs;
	}

	/************************************************** 数据处理 end ****************************************************/

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		jobListView.setOnItemClickListener(new JobItemClickListener(this));
	}

	/**
	 * Sets a list view's height to the sum of its items' measured heights plus the dividers
	 * between them, so the whole list is laid out at once.
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// 以最大可用高度测量子项
		int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// listAdapter.getCount()返回数据项的数目
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// A width spec of 0 measures in UNSPECIFIED mode.
			listItem.measure(0, heightSpec);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers appear only between items, hence count minus one. For three items of 100 px
		// with a 2 px divider, the height is 300 + 4 = 304.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.httitle_back);
		titleText = (TextView) findViewById(R.id.httitle_title);
		titleText.setText("企业简介");
		backButton.setOnClickListener(new CompanyBackListener(this));
		jobListView = (ResumeListView) findViewById(R.id.ci_joblist);
		scrollView = (ScrollBottomScrollView) findViewById(R.id.ci_scroll);
		nameText = (TextView) findViewById(R.id.ci_name);
		descText = (TextView) findViewById(R.id.ci_desc);
	}

	/**
	 * 页面创建事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.company_info);

		if (getIntent().getExtras() != null) {
			companyId = (String) getIntent().getExtras().get("company_info_id");
		}
		// userBean must be read before the two loads, because both put its uid into their
		// requests.
		userBean = AppUtils.getUserInfo(this);

		bindViews();
		bindListeners();
		scrollView.setScrollBottomListener(this);

		items = new ArrayList();

		// 加载公司信息
		loadCompanyInfo();

		// 加载职位列表
		loadJobs();
	}

	@Override
	public void onScrollBottom() {

	}

	Handler handler = new CompanyInfoHandler(this);
}
