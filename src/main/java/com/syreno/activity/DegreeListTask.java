/*
 * Fills the preview's education list from the server's array and shows it through
 * PreviewSectionTask.show; a parse error goes to onFailure.
 */
package com.syreno.activity;

import com.syreno.adapter.CertificateAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** stu_resume_degree_list: the education list, one row a school and degree, its period, major and college. */
class DegreeListTask extends PreviewSectionTask {

	DegreeListTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onSuccess(String data) {
		try {
			JSONArray list = new JSONArray(data);
			// Cleared after the array parses, so a reload replaces the rows instead of adding to
			// them.
			outer.educationList.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject edu = list.getJSONObject(i);
				outer.educationList.add(row(edu.optString("school_name") + "  " + edu.optString("degree_name"),
						period(edu) + "  " + edu.optString("major_name") + "  " + edu.optString("college")));
			}
			// The adapter is created on the first load only; later loads pass the existing one to
			// show after refilling educationList in place.
			if (outer.educationAdapter == null) {
				outer.educationAdapter = new CertificateAdapter(outer, outer.educationList);
			}
			show(outer.educationListView, outer.educationAdapter);
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
