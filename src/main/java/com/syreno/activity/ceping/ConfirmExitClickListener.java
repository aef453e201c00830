package com.syreno.activity.ceping;

import android.content.DialogInterface;

/** "确定" on the exit question: the answers given so far stay stored; the page closes. */
class ConfirmExitClickListener implements DialogInterface.OnClickListener {
	private final CePingQuestionsPage outer;

	ConfirmExitClickListener(CePingQuestionsPage outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing is sent here, because each answer was already stored when its option was
		// clicked.
		dialog.dismiss();
		outer.finish();
	}
}
