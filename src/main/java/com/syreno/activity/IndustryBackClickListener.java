package com.syreno.activity;

import android.view.View;

/** IndustryListActivity's back button: closes the screen without a result. */
class IndustryBackClickListener implements View.OnClickListener {
	private final IndustryListActivity outer;

	IndustryBackClickListener(IndustryListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// There is no setResult, so the opener gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
