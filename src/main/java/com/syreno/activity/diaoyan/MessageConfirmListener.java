package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** The logic's message read: the page stays, as if next had not been pressed. */
class MessageConfirmListener implements DialogInterface.OnClickListener {
	final Question activity;

	MessageConfirmListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Drops the entry that next has just added, so the history matches the page still shown.
		activity.history.remove(activity.history.size() - 1);
	}
}
