package com.syreno.activity.ceping;

import android.view.View;

/** Back on the test's start page. */
class EduClickListener implements View.OnClickListener {
	private final CePingBegin outer;

	EduClickListener(CePingBegin outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Closes the start page only; nothing is started or stored.
		outer.finish();
	}
}
