package com.syreno.activity;

import android.view.View;

/** ChooseGradu's back button: closes the screen without a result. */
class GraduBackListener implements View.OnClickListener {
	private final ChooseGradu outer;

	GraduBackListener(ChooseGradu outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// There is no setResult, so the opener gets RESULT_CANCELED and no data.
		outer.finish();
	}
}
