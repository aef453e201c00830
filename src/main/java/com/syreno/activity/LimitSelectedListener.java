package com.syreno.activity;

import android.view.View;
import android.widget.AdapterView;

/** A number of jobs chosen ("20个": at most 20): the jobs are loaded again, once located. */
class LimitSelectedListener implements AdapterView.OnItemSelectedListener {
	final NearByActivity activity;

	LimitSelectedListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only the digits are kept: "20个" becomes "20". An item with no digits gives an empty
		// limit.
		activity.limit = parent.getItemAtPosition(position).toString().replaceAll("\\D", "");
		// Without a fix there is no point to search around, and the next fix then uses this limit.
		if (activity.longitude != null) {
			activity.loadNearbyJobs(activity.longitude, activity.latitude, activity.range, activity.limit);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
