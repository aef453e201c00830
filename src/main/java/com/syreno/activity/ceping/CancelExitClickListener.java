package com.syreno.activity.ceping;

import android.content.DialogInterface;

/** "取消" on the exit question: answering goes on. */
class CancelExitClickListener implements DialogInterface.OnClickListener {

	/**
	 * outer is not kept, since dismissing the dialog needs nothing from it.
	 */
	CancelExitClickListener(CePingQuestionsPage outer) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
