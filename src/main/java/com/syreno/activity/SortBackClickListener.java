package com.syreno.activity;

import android.app.Activity;
import android.view.View;

/** The back button of the industry and position class lists: closes the screen without a result. */
class SortBackClickListener implements View.OnClickListener {
	/**
	 * The two constructors limit this listener to these screens, and both only need finish().
	 */
	private final Activity outer;

	SortBackClickListener(IndustrySortActivity outer) {
		this.outer = outer;
	}

	SortBackClickListener(PositionSortActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.finish();
	}
}
