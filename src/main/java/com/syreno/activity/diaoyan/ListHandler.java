package com.syreno.activity.diaoyan;

import android.os.Handler;
import android.os.Message;

import com.syreno.utils.AppUtils;

/** The project list's results: 0 the projects came, 11 the user must log in, 12 an error. */
class ListHandler extends Handler {
	final SurveyQuestionList activity;

	ListHandler(SurveyQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every outcome ends the loading, so the dialog closes first. An unknown code does only
		// that.
		activity.progressDialog.dismiss();
		switch (msg.what) {
			case 0:
				activity.adapter.setData(activity.dataList);
				break;
			case 11:
				AppUtils.goToLogin(activity);
				// Finished so that the list is not left behind the log-in screen.
				activity.finish();
				break;
			case 12:
				AppUtils.showToast(activity, "加载失败，请稍后重试");
				break;
		}
	}
}
