package com.syreno.activity;

import android.view.View;

/** CountryListActivity's back button: closes the screen without a result. */
class CountryBackListener implements View.OnClickListener {
	private final CountryListActivity outer;

	CountryBackListener(CountryListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// finish without setResult, so the caller gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
