package com.syreno.activity.ceping;

import android.os.Handler;
import android.os.Message;

/**
 * The test list's messages: a page has come (1 more, 2 first page), so the rows are shown and
 * the list may ask for the next; 3 closes the loading dialog.
 */
class ListMessageCallback implements Handler.Callback {
	private static final int MSG_LOADMORE = 1, MSG_REFRESH = 2, MSG_SHOW = 3;
	private final CePingList outer;

	ListMessageCallback(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Both page messages redraw the rows and end the list's loading state.
		if (msg.what == MSG_LOADMORE || msg.what == MSG_REFRESH) {
			outer.adapter.notifyDataSetChanged();
			outer.xListView.finishLoad();
		}
		// Only the first page and message 3 close the dialog, while a further page leaves it as it
		// is.
		if (msg.what == MSG_REFRESH || msg.what == MSG_SHOW) {
			if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
				outer.progressDialog.dismiss();
			}
		}
		return true;
	}
}
