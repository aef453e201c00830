package com.syreno.activity;

import com.syreno.bistonesurvey.view.RefreshListView;

/** Pulled down: page 1 again; pulled up at the end: the next page. */
class RecommendRefreshListener implements RefreshListView.OnRefreshListener {
	final PositionRecommend activity;

	RecommendRefreshListener(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Type 2 is a refresh; it reloads page 1 and replaces the rows.
		activity.loadData(1, 2);
	}

	@Override
	public void onLoadMore() {
		// Loads the page after the last one loaded; type 4 appends its rows.
		activity.loadData(activity.pageNo + 1, 4);
	}
}
