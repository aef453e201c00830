/*
 * Requests the company's job list as soon as it is built. It forwards either the parsed array or a
 * failure message to the CompanyInfo screen's handler.
 */
package com.syreno.activity;

import com.syreno.busines.RpcRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** stu_job_ent_list: the company's jobs, handed to the screen's handler. */
class LoadJobsTask extends RpcRequest {
	final CompanyInfo activity;

	LoadJobsTask(CompanyInfo activity, JSONObject params) {
		this.activity = activity;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			// The reply must be a JSON array, and the handler receives it under JOBS.
			activity.handler.obtainMessage(CompanyInfoHandler.JOBS, new JSONArray(data)).sendToTarget();
		} catch (JSONException e) {
			// A reply that is not an array is reported as FAILED with a fixed text, the same
			// message LoadCompanyInfoTask uses.
			onFailure("数据解析错误");
		}
	}

	@Override
	protected void onFailure(String message) {
		activity.handler.obtainMessage(CompanyInfoHandler.FAILED, message).sendToTarget();
	}
}
