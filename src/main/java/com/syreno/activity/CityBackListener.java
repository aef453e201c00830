package com.syreno.activity;

import android.view.View;

/** CityListActivity's back button: closes the screen without a result. */
class CityBackListener implements View.OnClickListener {
	private final CityListActivity outer;

	CityBackListener(CityListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// finish without setResult, so the caller gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
