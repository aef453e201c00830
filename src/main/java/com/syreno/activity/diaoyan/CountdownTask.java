package com.syreno.activity.diaoyan;

import java.util.TimerTask;

/** One tick a second, handed to the screen's thread. */
class CountdownTask extends TimerTask {
	final RedEnvelope activity;

	CountdownTask(RedEnvelope activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// run() is on the timer's thread, so the views change only through the handler.
		activity.uiHandler.sendEmptyMessage(0);
	}
}
