package com.syreno.activity;

import android.view.View;

/** ChooseNationList's back button: closes the screen without a result. */
class NationBackListener implements View.OnClickListener {
	private final ChooseNationList outer;

	NationBackListener(ChooseNationList outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// There is no setResult, so the opener gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
