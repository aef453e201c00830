package com.syreno.activity.ceping;

import com.syreno.view.OnLoadListener;

/** The list's last row came into view: the next page. */
class PartTimeHandler implements OnLoadListener {
	private final CePingList outer;

	PartTimeHandler(CePingList outer) {
		this.outer = outer;
	}

	@Override
	public void onLoadMore() {
		// Only forwards the event; the activity decides what to load.
		outer.loadMore();
	}
}
