package com.syreno.activity;

import android.view.View;

/** HotCityActivity's back button: closes the screen without a result. */
class BackClickListener implements View.OnClickListener {
	private final HotCityActivity outer;

	BackClickListener(HotCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// finish without setResult, so the caller gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
