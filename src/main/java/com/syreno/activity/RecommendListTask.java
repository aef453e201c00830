/*
 * Sends one page request on construction and copies the answer's "list" rows into the activity's
 * resultList as String maps. It then updates the paging state and ends the RefreshListView's
 * loading. Every path dismisses the progress dialog if one exists.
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

/**
 * stu_job_recommend: one page of recommended jobs. The next page (type 4) goes below those shown;
 * any other load (1 first, 2 refresh, 3 filter) replaces them.
 */
class RecommendListTask extends RpcRequest {
	final PositionRecommend activity;
	final int type;
	final int page;

	RecommendListTask(PositionRecommend activity, JSONObject params, int type) {
		this.activity = activity;
		this.type = type;
		// The page comes from the request so pageNo can be set once the answer parses; a missing
		// page counts as 1.
		this.page = params.optInt("page", 1);
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			JSONObject answer = new JSONObject(data);
			JSONArray rows = answer.getJSONArray("list");
			// Clearing comes only after the answer and its list have parsed, so a malformed answer
			// keeps the old rows.
			if (type != 4) {
				activity.resultList.clear();
			}
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Map<String, String> job = new HashMap<String, String>();
				for (Iterator<String> keys = row.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString stores every value in string form, so a numeric 12 becomes "12".
					job.put(key, row.getString(key));
				}
				activity.resultList.add(job);
			}
			activity.pageNo = page;
			activity.pageCount = answer.getInt("pageCount");
			// Page 2 of pageCount 3 leaves hasMore true, and page 3 of 3 sets it false.
			activity.hasMore = activity.pageNo < activity.pageCount;
			activity.adapter.notifyDataSetChanged();
			activity.listView.completeLoading(true);
		} catch (JSONException e) {
			activity.listView.completeLoading(false);
			AppUtils.showToast(activity, "数据解析错误");
		}
		dismiss();
	}

	@Override
	protected void onFailure(String message) {
		activity.listView.completeLoading(false);
		AppUtils.showToast(activity, message);
		dismiss();
	}

	private void dismiss() {
		// progressDialog may be null, so it is checked before being dismissed.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
