/*
 * Negative choice of the paper's leave question: it only dismisses the dialog and leaves the
 * Question activity and its answers untouched.
 */
package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** Leaving called off: the paper stays. */
class ExitCancelListener implements DialogInterface.OnClickListener {
	final Question activity;

	ExitCancelListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
