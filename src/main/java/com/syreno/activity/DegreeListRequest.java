/*
 * The request is sent from the constructor; success rebuilds degrees and puts a new DegreeAdapter
 * over them, failure only shows the message, and both dismiss the progress dialog.
 */
package com.syreno.activity;

import com.syreno.adapter.DegreeAdapter;
import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * stu_resume_degree_list: fills the education list, one row a school and degree with the period
 * and major; an empty list asks the user to add one.
 */
class DegreeListRequest extends RpcRequest {
	private final EduExperienceActivity outer;

	DegreeListRequest(EduExperienceActivity outer, JSONObject params) {
		this.outer = outer;
		send(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		try {
			JSONArray list = new JSONArray(data);
			// Cleared only after the array parses, so malformed data keeps the previous rows,
			// while a bad entry leaves only the rows before it.
			outer.degrees.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject edu = list.getJSONObject(i);
				Map<String, String> row = new HashMap<String, String>();
				row.put("id", edu.optString("id"));
				row.put("title", edu.optString("school_name") + "  " + edu.optString("degree_name"));
				// Dates are formatted as in the résumé preview, through PreviewSectionTask.period.
				row.put("detail", PreviewSectionTask.period(edu) + "  " + edu.optString("major_name"));
				outer.degrees.add(row);
			}
		} catch (JSONException e) {
			AppUtils.showToast(outer, "数据解析失败");
		}
		// Reached after a parse error too, so the adapter and the add reminder follow whatever
		// degrees holds then.
		outer.adapter = new DegreeAdapter(outer, outer.degrees);
		outer.degreeList.setAdapter(outer.adapter);
		if (outer.degrees.isEmpty()) {
			outer.showAddDialog();
		}
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
