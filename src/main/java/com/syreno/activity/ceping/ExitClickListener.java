/*
 * Sends the back control of the questions page to that page's own exit question instead of closing
 * at once.
 */
package com.syreno.activity.ceping;

import android.view.View;

/** Back while answering asks first. */
class ExitClickListener implements View.OnClickListener {
	private final CePingQuestionsPage outer;

	ExitClickListener(CePingQuestionsPage outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.showExitDialog();
	}
}
