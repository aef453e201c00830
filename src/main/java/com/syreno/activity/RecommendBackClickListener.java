/*
 * Finishes the PositionRecommend it holds whenever its view is clicked, setting no result.
 */
package com.syreno.activity;

import android.view.View;

class RecommendBackClickListener implements View.OnClickListener {
	final PositionRecommend activity;

	RecommendBackClickListener(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
