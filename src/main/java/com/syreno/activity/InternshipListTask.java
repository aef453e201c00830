/*
 * Parses the server's internship array and appends one row per entry to the preview screen's
 * shared experience list. It then shows that list through the shared adapter.
 */
package com.syreno.activity;

import com.syreno.adapter.ExperienceAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** stu_resume_internships_list: the internships, rows of the experience list (company and position, the period). */
class InternshipListTask extends PreviewSectionTask {

	InternshipListTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onSuccess(String data) {
		try {
			JSONArray list = new JSONArray(data);
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				// The title is company, two spaces, then position. For example, {company: A,
				// position: B} gives "A  B". Missing fields become empty text through optString.
				outer.experienceList.add(row(item.optString("company") + "  " + item.optString("position"),
						"实习  " + period(item)));
			}
			// The adapter is built only when none exists yet, so later calls reuse it over the
			// same list.
			if (outer.experienceAdapter == null) {
				outer.experienceAdapter = new ExperienceAdapter(outer, outer.experienceList);
			}
			show(outer.experienceListView, outer.experienceAdapter);
		} catch (JSONException e) {
			// A malformed entry goes to the failure path, and rows added before it stay in the
			// list.
			onFailure(e.getMessage());
		}
	}
}
