package com.syreno.activity.ceping;

import android.os.Handler;
import android.os.Message;

/** The result has come (1): the loading dialog closes, and the retry button, if shown, goes. */
class ResultHandlerCallback implements Handler.Callback {
	private final CepingResult outer;

	ResultHandlerCallback(CepingResult outer) {
		this.outer = outer;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			outer.progressDialog.dismiss();
			// The container holds the retry button. Emptying it and the field leaves no reference
			// to a removed view.
			outer.refreshContainer.removeAllViews();
			outer.refreshButton = null;
		}
		return true;
	}
}
