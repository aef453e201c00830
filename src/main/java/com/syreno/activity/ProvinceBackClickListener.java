package com.syreno.activity;

import android.view.View;

/** ProvinceListActivity's back button: closes the screen without a result. */
class ProvinceBackClickListener implements View.OnClickListener {
	private final ProvinceListActivity outer;

	ProvinceBackClickListener(ProvinceListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// No result is set, so the caller gets RESULT_CANCELED.
		outer.finish();
	}
}
