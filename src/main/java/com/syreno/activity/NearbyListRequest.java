/*
 * Sends one page request as soon as it is built. On success it copies every field of each job
 * object into a string map, appends it to the screen's items, and tells the adapter to redraw.
 * Both outcomes end the list view's loading state. A failure also moves the screen's page counter
 * back by one.
 */
package com.syreno.activity;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** stu_job_lbs_list: one page of nearby jobs, added below those already shown. */
class NearbyListRequest extends RpcRequest {
	final NearPositionList activity;

	NearbyListRequest(NearPositionList activity, JSONObject params) {
		this.activity = activity;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		activity.progressDialog.dismiss();
		try {
			JSONArray rows = new JSONArray(data);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Map<String, String> item = new HashMap<String, String>();
				for (Iterator<String> keys = row.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString turns non-string values into text, so a number like 3.5 becomes
					// "3.5". Every key is copied, and the adapter picks which ones to show.
					item.put(key, row.getString(key));
				}
				activity.items.add(item);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A parse error keeps the rows added before it, and the loading state is still ended
			// below.
			AppUtils.showToast(activity, "数据解析错误");
		}
		activity.listView.finishLoad();
	}

	@Override
	protected void onFailure(String message) {
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, message);
		// The page counter is stepped back because no page was added.
		activity.page--;
		activity.listView.finishLoad();
	}
}
