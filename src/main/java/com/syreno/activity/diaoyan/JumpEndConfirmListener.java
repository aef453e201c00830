package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** Ending the paper here confirmed: what was answered up to this page is submitted. */
class JumpEndConfirmListener implements DialogInterface.OnClickListener {
	final Question activity;

	JumpEndConfirmListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The flag is static, so it is set for every Question screen.
		Question.jumpEndPending = true;
		// The last entry is read, not removed: the paper ends at the page that asked.
		activity.paperBuilder.endAt(((PageHistory) activity.history.get(activity.history.size() - 1)).getIndex());
		activity.submitPaper();
	}
}
