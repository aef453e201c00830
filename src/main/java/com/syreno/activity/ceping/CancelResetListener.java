package com.syreno.activity.ceping;

import android.content.DialogInterface;

/** "取消" on the start-again question: the test stays as it is. */
class CancelResetListener implements DialogInterface.OnClickListener {

	CancelResetListener(CePingList outer, int id) {
	}

	/**
	 * Only closes the dialog. Nothing is sent, so the test's answers stay as they were.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
