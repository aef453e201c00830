package com.syreno.activity.ceping;

import android.os.Handler;
import android.os.Message;

/** The questions have come (1): the loading dialog closes and the current question shows. */
class QuestionsHandlerCallback implements Handler.Callback {
	private final CePingQuestionsPage outer;

	QuestionsHandlerCallback(CePingQuestionsPage outer) {
		this.outer = outer;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			outer.progressDialog.dismiss();
			// With no questions nothing is shown, though the dialog still closes.
			if (outer.question.total > 0) {
				outer.showItem(outer.currentItem + 1, -1);
			}
		}
		return true;
	}
}
