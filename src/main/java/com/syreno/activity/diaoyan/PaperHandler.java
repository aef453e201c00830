package com.syreno.activity.diaoyan;

import android.os.Handler;
import android.os.Message;

import com.syreno.utils.AppUtils;

/** The submitted paper's result: accepted, the screen closes; else it stays to try again. */
class PaperHandler extends Handler {
	final Question activity;

	PaperHandler(Question activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// There may be no dialog to close.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// Only a message of "1" counts as accepted. Anything else, or none, keeps the screen for
		// another try.
		if ("1".equals(activity.resultMap.get("message"))) {
			AppUtils.showToast(activity, "提交成功，感谢您的参与！");
			activity.finish();
		} else {
			AppUtils.showToast(activity, "提交失败，请重试");
		}
	}
}
