/*
 * Finishes the NearPositionList it holds whenever its view is clicked, setting no result.
 */
package com.syreno.activity;

import android.view.View;

class PositionBackClickListener implements View.OnClickListener {
	final NearPositionList activity;

	PositionBackClickListener(NearPositionList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
