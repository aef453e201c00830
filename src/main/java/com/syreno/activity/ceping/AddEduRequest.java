/*
 * Finishes the CePingList it holds whenever its view is clicked, setting no result.
 */
package com.syreno.activity.ceping;

import android.view.View;

/** Back on the test list. */
class AddEduRequest implements View.OnClickListener {
	private final CePingList outer;

	AddEduRequest(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.finish();
	}
}
