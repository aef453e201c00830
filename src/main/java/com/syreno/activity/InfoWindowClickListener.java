package com.syreno.activity;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapController;

/** A marker's info window tapped: the job opens, as for the marker itself. */
class InfoWindowClickListener implements MapController.OnInforWindowClickListener {
	final NearByActivity activity;

	InfoWindowClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// A new MarkerClickListener is made for each tap, and its boolean return is ignored.
		new MarkerClickListener(activity).onMarkerClick(marker);
	}
}
