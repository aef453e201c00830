package com.syreno.view;

/** Told by AutoListView when its last row comes into view, to load the next page. */
public interface OnLoadListener {
	/**
	 * Called once per page; AutoListView waits for finishLoad before asking again.
	 */
	void onLoadMore();
}
