package com.syreno.activity;

import android.view.View;
import android.widget.AdapterView;

/** A range chosen ("3公里": 3 km): the jobs within it are loaded again, once located. */
class RangeSelectedListener implements AdapterView.OnItemSelectedListener {
	final NearByActivity activity;

	RangeSelectedListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Every non-digit is stripped, so "3公里" gives "3" and an entry without digits gives "".
		activity.range = parent.getItemAtPosition(position).toString().replaceAll("\\D", "");
		// A null longitude means the location is not known yet. The range is then only kept, for
		// the load made after locating.
		if (activity.longitude != null) {
			activity.loadNearbyJobs(activity.longitude, activity.latitude, activity.range, activity.limit);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
