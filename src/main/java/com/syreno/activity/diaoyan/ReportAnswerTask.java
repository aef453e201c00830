package com.syreno.activity.diaoyan;

import com.syreno.service.RedPacketRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONObject;

import java.util.Map;

/** Reports a page's red packet that comes without a question, and shows what it gave. */
class ReportAnswerTask implements Runnable {
	final Question activity;
	final JSONObject params;

	ReportAnswerTask(Question activity, JSONObject params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		// The request is sent on the thread that runs this task, before any UI work.
		final Map result = new RedPacketRequest().sendResult(params);
		// Only a "1" message shows a toast. Any other or missing message passes silently.
		if ("1".equals(result.get("message"))) {
			// Views may only be touched on the UI thread, so the toast is posted there.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AppUtils.showToast(activity, "恭喜您获得红包 " + result.get("amount") + " 元");
				}
			});
		}
	}
}
