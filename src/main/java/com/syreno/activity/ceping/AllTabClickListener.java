package com.syreno.activity.ceping;

import android.view.View;

import com.syreno.R;

/** The ability tab's badge opens the ability tab. */
class AllTabClickListener implements View.OnClickListener {
	private final CePingList outer;

	AllTabClickListener(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		// performClick runs the left tab's own listener, so both paths behave the same.
		outer.findViewById(R.id.menu_left_btn).performClick();
	}
}
