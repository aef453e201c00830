/*
 * Positive choice of the paper's leave question: it dismisses the dialog first, then finishes the
 * Question activity without going through its submit path.
 */
package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** Leaving confirmed: the paper closes unsent. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Question activity;

	ExitConfirmListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
