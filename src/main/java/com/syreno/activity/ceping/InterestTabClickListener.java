package com.syreno.activity.ceping;

import android.view.View;

import com.syreno.R;

/** The interest tab's badge opens the interest tab. */
class InterestTabClickListener implements View.OnClickListener {
	private final CePingList outer;

	InterestTabClickListener(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// Clicks the tab button itself, so the tab switches exactly as a direct tap would.
		outer.findViewById(R.id.menu_right_btn).performClick();
	}
}
