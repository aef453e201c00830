/*
 * Requests the company's details as soon as it is built. It forwards either the parsed JSON object
 * or a failure message to the CompanyInfo screen's handler.
 */
package com.syreno.activity;

import com.syreno.busines.RpcRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** stu_job_ent_init: the company's name and introduction, handed to the screen's handler. */
class LoadCompanyInfoTask extends RpcRequest {
	final CompanyInfo activity;

	LoadCompanyInfoTask(CompanyInfo activity, JSONObject params) {
		this.activity = activity;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			// Both outcomes reach the screen only as handler messages, told apart by COMPANY or
			// FAILED.
			activity.handler.obtainMessage(CompanyInfoHandler.COMPANY, new JSONObject(data)).sendToTarget();
		} catch (JSONException e) {
			// A reply that is not a JSON object is reported as FAILED with a fixed text.
			onFailure("数据解析错误");
		}
	}

	@Override
	protected void onFailure(String message) {
		activity.handler.obtainMessage(CompanyInfoHandler.FAILED, message).sendToTarget();
	}
}
