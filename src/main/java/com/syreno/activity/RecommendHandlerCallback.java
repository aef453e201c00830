package com.syreno.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** Fills the top bar from the recommendation's summary: how many jobs, the tip, the match rate. */
class RecommendHandlerCallback implements Handler.Callback {
	final PositionRecommend activity;

	RecommendHandlerCallback(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is the whole init answer. Absent keys show "" and a rate of 0.
		JSONObject summary = (JSONObject) msg.obj;
		activity.headerCount.setText(summary.optString("count"));
		activity.headerTip.setText(summary.optString("tip"));
		activity.progressBar.setProgress(summary.optInt("rate"));
		return true;
	}
}
