package com.syreno.activity.diaoyan;

import android.content.Intent;

import java.util.Map;

/** Reports the won packet to the survey service; the answer goes to the result handler. */
class SendResultTask implements Runnable {
	final RedSuccess activity;
	final Intent intent;
	final org.json.JSONObject params;

	SendResultTask(RedSuccess activity, Intent intent, org.json.JSONObject params) {
		this.activity = activity;
		this.intent = intent;
		this.params = params;
	}

	@Override
	public void run() {
		Map result = activity.sender.sendResult(params);
		// The result goes through the handler, so the text view is set on the handler's thread,
		// not on this one.
		activity.resultHandler.obtainMessage(0, result).sendToTarget();
	}
}
