/*
 * Holds the test id and its row position from the list. On confirmation it closes the dialog
 * before asking the list to reset that test through resetQuestions.
 */
package com.syreno.activity.ceping;

import android.content.DialogInterface;

/** "确定" on the start-again question: resets the test. */
class PartTimeUploadRunnable implements DialogInterface.OnClickListener {
	private final CePingList outer;
	private final int id;
	private final int position;

	PartTimeUploadRunnable(CePingList outer, int id, int position) {
		this.outer = outer;
		this.id = id;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.resetQuestions(id, position);
	}
}
