package com.syreno.activity;

import android.content.Intent;

import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapController;

/** A job's marker tapped (its title is the job id): the job opens in the app's job details. */
class MarkerClickListener implements MapController.OnMarkerClickListener {
	final NearByActivity activity;

	MarkerClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Intent intent = new Intent(activity, PositionDetailsActivity.class);
		intent.putExtra("TAG", "normal");
		// The marker's title carries the job id.
		intent.putExtra("job_id", marker.getTitle());
		activity.startActivity(intent);
		// Returning true marks the tap as handled.
		return true;
	}
}
