/*
 * Finishes the RedGiveUp activity it was built with on any click of its view.
 */
package com.syreno.activity.diaoyan;

import android.view.View;

/** Closes the screen. */
class GiveUpBackListener implements View.OnClickListener {
	final RedGiveUp activity;

	GiveUpBackListener(RedGiveUp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
