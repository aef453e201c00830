package com.syreno.activity;

import android.view.View;

/** CooperatioNunits's back button: closes the screen without a result. */
class CooperationBackListener implements View.OnClickListener {
	private final CooperatioNunits outer;

	CooperationBackListener(CooperatioNunits outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.finish();
	}
}
