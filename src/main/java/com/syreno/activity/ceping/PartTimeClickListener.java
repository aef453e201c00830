package com.syreno.activity.ceping;

import com.syreno.view.AutoListView;

/** The list asks to start again: its first page. */
class PartTimeClickListener implements AutoListView.OnRefreshListener {
	private final CePingList outer;

	PartTimeClickListener(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
		// Which tab and page to load is left to the activity.
		outer.refreshList();
	}
}
