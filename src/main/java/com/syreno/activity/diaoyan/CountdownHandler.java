package com.syreno.activity.diaoyan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** Counts the seconds down on the clock; at nought the envelope is given up. */
class CountdownHandler extends Handler {
	final RedEnvelope activity;

	CountdownHandler(RedEnvelope activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ticks after finishing, or at nought, are dropped, so the give-up screen opens once.
		if (activity.isFinishing() || activity.countdownSeconds <= 0) {
			return;
		}
		activity.countdownSeconds--;
		activity.timeView.setText(String.valueOf(activity.countdownSeconds));
		if (activity.countdownSeconds == 0) {
			// Cancelled before leaving, so no further tick is sent.
			activity.timer.cancel();
			activity.startActivity(new Intent(activity, RedGiveUp.class));
			activity.finish();
		}
	}
}
