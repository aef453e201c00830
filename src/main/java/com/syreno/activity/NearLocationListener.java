/*
 * Receives location fixes for the nearby jobs map. Each fix is stored both as doubles, for the
 * current-point marker, and as strings, for the request. Then the jobs around it are loaded.
 */
package com.syreno.activity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

/** A fix: kept as the current point, marked on the map, and the jobs around it are loaded. */
class NearLocationListener implements TencentLocationListener {
	final NearByActivity activity;

	NearLocationListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		// A nonzero error only closes the progress dialog and leaves the stored point untouched,
		// so any earlier fix stays in use.
		if (error != 0) {
			activity.progressDialog.dismiss();
			return;
		}
		activity.currentLatitude = location.getLatitude();
		activity.currentLongitude = location.getLongitude();
		activity.latitude = String.valueOf(location.getLatitude());
		// Once longitude is non-null, the list button and the limit spinner start acting on the
		// stored point.
		activity.longitude = String.valueOf(location.getLongitude());
		// Every fix sends a new request with the current range and limit.
		activity.loadNearbyJobs(activity.longitude, activity.latitude, activity.range, activity.limit);
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}
}
