package com.syreno.activity;

import android.view.View;

/** GpsCityActivity's back button: closes the screen without a result. */
class BackButtonClickListener implements View.OnClickListener {
	private final GpsCityActivity outer;

	BackButtonClickListener(GpsCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// finish without setResult, so the caller gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
