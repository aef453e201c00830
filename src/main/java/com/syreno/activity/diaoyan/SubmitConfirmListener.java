/*
 * Handles the confirm button of the submit dialog: it closes the dialog first, then asks the
 * Question activity to submit the paper.
 */
package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** Submitting confirmed: the answers go. */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
	final Question activity;

	SubmitConfirmListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.submitPaper();
	}
}
