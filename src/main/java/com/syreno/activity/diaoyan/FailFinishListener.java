/*
 * Finishes the RedFail activity it was built with on any click of its view.
 */
package com.syreno.activity.diaoyan;

import android.view.View;

/** Closes the screen. */
class FailFinishListener implements View.OnClickListener {
	final RedFail activity;

	FailFinishListener(RedFail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
