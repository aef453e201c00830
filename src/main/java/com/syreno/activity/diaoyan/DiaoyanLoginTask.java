package com.syreno.activity.diaoyan;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONObject;

/**
 * The survey log-in (stu_diaoyan_login): the user's codes at the survey service go into the user
 * and are kept, then a worker thread loads the projects. Failing, the log-in screen opens when
 * nobody is logged in, else the error shows.
 */
class DiaoyanLoginTask extends RpcRequest {
	final SurveyQuestionList activity;

	DiaoyanLoginTask(SurveyQuestionList activity, JSONObject params) {
		this.activity = activity;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			JSONObject codes = new JSONObject(data);
			activity.currentUser.userCode = codes.optString("userCode");
			activity.currentUser.ssoUid = codes.optString("ssoUid");
			activity.currentUser.ssoSFUid = codes.optString("ssoSFUid");
			activity.currentUser.sfIPAddr = codes.optString("sfIPAddr");
			// The codes are stored before the projects load.
			AppUtils.saveSurveyCodes(activity, activity.currentUser);
		} catch (Exception e) {
			onFailure("数据异常");
			return;
		}
		// loadData(0) runs on its own thread, not the main one.
		new Thread(new Runnable() {
			public void run() {
				activity.loadData(0);
			}
		}).start();
	}

	@Override
	protected void onFailure(String message) {
		AppUtils.showToast(activity, message);
		// 11 sends a logged-out user to log in, while 12 only reports the error.
		activity.handler.sendEmptyMessage(AppUtils.isLoggedIn(activity) ? 12 : 11);
	}
}
