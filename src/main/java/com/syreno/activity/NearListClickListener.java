package com.syreno.activity;

import android.content.Intent;
import android.view.View;

/** Shows the same nearby jobs as a list: the located point and the range chosen. */
class NearListClickListener implements View.OnClickListener {
	final NearByActivity activity;

	NearListClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a fix, the tap does nothing.
		if (activity.longitude == null) {
			return; // not located yet
		}
		Intent intent = new Intent(activity, NearPositionList.class);
		// The coordinates and range go as the strings kept from the last fix. The limit is not
		// passed.
		intent.putExtra("lng", activity.longitude);
		intent.putExtra("lat", activity.latitude);
		intent.putExtra("range", activity.range);
		activity.startActivity(intent);
	}
}
