/*
 * Maps the clicked item to its index in the popup's menu and reloads with that sort; returning
 * true marks the click as handled.
 */
package com.syreno.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

/** A sort chosen (its place in company_sort_menu): page 1 again, as a filter. */
class CompanySortMenuListener implements PopupMenu.OnMenuItemClickListener {
	final PositionRecommend activity;
	final PopupMenu popupMenu;

	CompanySortMenuListener(PositionRecommend activity, PopupMenu popupMenu) {
		this.activity = activity;
		this.popupMenu = popupMenu;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Menu menu = popupMenu.getMenu();
		// An item not found in the menu leaves orderBy unchanged.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i) == item) {
				activity.orderBy = i;
			}
		}
		activity.loadData(1, 3);
		return true;
	}
}
