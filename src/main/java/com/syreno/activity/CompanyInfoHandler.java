package com.syreno.activity;

import android.os.Handler;
import android.os.Message;

import com.syreno.adapter.JobAdapter;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows what the company's requests bring: 1 the company (its name and introduction), 2 its jobs
 * (the list, as tall as its rows), 0 a failure's message.
 */
class CompanyInfoHandler extends Handler {
	static final int FAILED = 0;
	static final int COMPANY = 1;
	static final int JOBS = 2;
	final CompanyInfo activity;

	CompanyInfoHandler(CompanyInfo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case COMPANY:
				JSONObject company = (JSONObject) msg.obj;
				activity.nameText.setText(company.optString("company_name"));
				activity.descText.setText(company.optString("intro"));
				break;
			case JOBS:
				// Jobs and adapter are replaced on every message, not updated in place.
				activity.jobs = activity.parseJobs((JSONArray) msg.obj);
				activity.adapter = new JobAdapter(activity, activity.jobs);
				activity.jobListView.setAdapter(activity.adapter);
				// Runs after setAdapter, so the height is measured from the new rows.
				CompanyInfo.setListViewHeight(activity.jobListView);
				break;
			default:
				// Any other what, not only FAILED, shows msg.obj as text; a null obj shows "null".
				AppUtils.showToast(activity, String.valueOf(msg.obj));
		}
	}
}
