package com.syreno.activity;

import android.view.View;

/** ChoosePolitical's back button: closes the screen without a result. */
class PoliticalBackListener implements View.OnClickListener {
	private final ChoosePolitical outer;

	PoliticalBackListener(ChoosePolitical outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// No result is set, so the caller gets RESULT_CANCELED.
		outer.finish();
	}
}
