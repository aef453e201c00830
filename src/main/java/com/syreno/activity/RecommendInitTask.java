/*
 * Sends the init request on construction. On success it turns the "recommend" array into
 * RecommendInfo entries on the activity and posts the init object to the activity's handler. It
 * then either ends with a toast when there are no sets, or starts the first load with page 1 and
 * type 1. Failures dismiss the progress dialog and show the message.
 */
package com.syreno.activity;

import android.util.Log;

import com.syreno.bean.RecommendInfo;
import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * stu_job_recommend_init_android: the user's recommendation sets and their summary for the top
 * bar; then the first page of the first set is loaded.
 */
class RecommendInitTask extends RpcRequest {
	final PositionRecommend activity;
	/**
	 * This is a start time in milliseconds, used only for the timing log.
	 */
	final long actionId;

	RecommendInitTask(PositionRecommend activity, JSONObject params, long actionId) {
		this.activity = activity;
		this.actionId = actionId;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		Log.d("PositionRecommend", "init took " + (System.currentTimeMillis() - actionId) + " ms");
		try {
			JSONObject init = new JSONObject(data);
			JSONArray sets = init.getJSONArray("recommend");
			for (int i = 0; i < sets.length(); i++) {
				RecommendInfo info = new RecommendInfo();
				info.recommendId = sets.getJSONObject(i).getString("recommend_id");
				info.recommendName = sets.getJSONObject(i).getString("recommend_name");
				activity.recommendList.add(info);
			}
			// The message carries what 0 and the whole init object as obj, for the header to read.
			activity.handler.obtainMessage(0, init).sendToTarget();
		} catch (JSONException e) {
			onFailure("数据解析错误");
			// Returning here skips the empty check, so a parse error never starts a page load.
			return;
		}
		if (activity.recommendList.isEmpty()) {
			// The dialog is dismissed here because no list task runs to dismiss it.
			activity.progressDialog.dismiss();
			AppUtils.showToast(activity, "暂时没有推荐的职位哦");
		} else {
			activity.loadData(1, 1);
		}
	}

	@Override
	protected void onFailure(String message) {
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, message);
	}
}
