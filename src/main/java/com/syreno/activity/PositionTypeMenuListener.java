package com.syreno.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

/** A work type chosen (its place in work_type_menu; 0 any): page 1 again, as a filter. */
class PositionTypeMenuListener implements PopupMenu.OnMenuItemClickListener {
	final PositionRecommend activity;

	PositionTypeMenuListener(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The item's order, not its id, is the index kept, and 0 means any type.
		activity.workTypeIndex = item.getOrder();
		// Type 3 is a filter load and replaces the rows shown.
		activity.loadData(1, 3);
		return true;
	}
}
