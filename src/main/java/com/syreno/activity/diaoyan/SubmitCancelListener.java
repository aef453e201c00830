/*
 * Closes the submit confirmation dialog on its cancel button and calls nothing on the held
 * Question, so no answers are sent.
 */
package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** Submitting called off: the last page stays. */
class SubmitCancelListener implements DialogInterface.OnClickListener {
	final Question activity;

	SubmitCancelListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
