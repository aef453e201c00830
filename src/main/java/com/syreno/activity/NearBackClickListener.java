/*
 * Back button handler for the nearby jobs map: it closes that screen without setting a result.
 */
package com.syreno.activity;

import android.view.View;

class NearBackClickListener implements View.OnClickListener {
	final NearByActivity activity;

	NearBackClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
