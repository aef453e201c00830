package com.syreno.activity;

import android.view.View;

/** Searches the recommendation by the keywords typed: page 1 again, as a filter. */
class RecommendSearchClickListener implements View.OnClickListener {
	final PositionRecommend activity;

	RecommendSearchClickListener(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Type 3 reloads page 1 and replaces the rows shown.
		activity.loadData(1, 3);
	}
}
