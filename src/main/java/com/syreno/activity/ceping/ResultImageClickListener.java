package com.syreno.activity.ceping;

import android.view.View;

/** The result's picture leads back to the test list (the page has no back button). */
class ResultImageClickListener implements View.OnClickListener {
	private final CepingResult outer;

	ResultImageClickListener(CepingResult outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Finishing returns to whichever screen opened the result.
		outer.finish();
	}
}
