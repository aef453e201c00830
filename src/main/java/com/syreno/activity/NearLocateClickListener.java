package com.syreno.activity;

import android.view.View;

/** Locates again; the new fix reloads the jobs around it. */
class NearLocateClickListener implements View.OnClickListener {
	final NearByActivity activity;

	NearLocateClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing reloads here; the jobs reload only when the new fix arrives.
		activity.requestLocationUpdates();
	}
}
