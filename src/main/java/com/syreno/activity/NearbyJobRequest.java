/*
 * Sends the nearby jobs request as soon as it is built. On success it clears the map, marks the
 * current point again, and adds one marker per job. Each marker's title is the job id, which the
 * marker click handler opens.
 */
package com.syreno.activity;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** stu_job_lbs: the map shows the current point and a marker for each job found around it. */
class NearbyJobRequest extends RpcRequest {
	final NearByActivity activity;

	NearbyJobRequest(NearByActivity activity, JSONObject params) {
		this.activity = activity;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		activity.progressDialog.dismiss();
		// Clearing removes markers from an earlier point or range. It also removes the
		// current-point marker, which is why that marker is added again right after.
		activity.mapView.clearAllOverlays();
		activity.addCurrentMarker(activity.currentLatitude, activity.currentLongitude);
		try {
			JSONArray jobs = new JSONArray(data);
			for (int i = 0; i < jobs.length(); i++) {
				JSONObject job = jobs.getJSONObject(i);
				// getDouble and getString throw when a field is missing, so one incomplete job
				// stops the loop. Markers added before it stay on the map.
				activity.addMarker(job.getDouble("lat"), job.getDouble("lng"), job.getString("id"),
						job.getString("company_name"));
			}
		} catch (JSONException e) {
			AppUtils.showToast(activity, "数据解析错误");
		}
	}

	@Override
	protected void onFailure(String message) {
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, message);
	}
}
