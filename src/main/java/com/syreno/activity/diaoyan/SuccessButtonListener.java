/*
 * Finishes the RedSuccess activity when the view it is set on is clicked, and does nothing else.
 */
package com.syreno.activity.diaoyan;

import android.view.View;

/** Closes the screen. */
class SuccessButtonListener implements View.OnClickListener {
	final RedSuccess activity;

	SuccessButtonListener(RedSuccess activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
