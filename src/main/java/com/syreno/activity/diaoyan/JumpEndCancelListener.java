package com.syreno.activity.diaoyan;

import android.content.DialogInterface;

/** Ending the paper called off: back to the page that asked. */
class JumpEndCancelListener implements DialogInterface.OnClickListener {
	final Question activity;

	JumpEndCancelListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The last history entry is the page that asked, so removing it and returning to its index
		// undoes the next.
		activity.currentIndex = ((PageHistory) activity.history.remove(activity.history.size() - 1)).getIndex();
	}
}
