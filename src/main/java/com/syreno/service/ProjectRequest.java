package com.syreno.service;

import com.syreno.activity.diaoyan.WordsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The user's survey projects (ProjectService/getClientProjects). */
public class ProjectRequest extends ServiceRequest {

	/**
	 * The projects of one kind (0 surveys, 1 weekly tests) for the user's survey codes: a Map with
	 * "message" ("1", "3", "-8", "-9" success, "-7" log in, "2" not verified) and "clientProject",
	 * a List of WordsInfo; empty when the server did not answer.
	 */
	public Map fetchProjects(JSONObject user, int type) {
		try {
			// This changes the caller's own object: the user JSON keeps "type" afterwards, until
			// the next call overwrites it.
			user.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject answer = post("ProjectService/getClientProjects", user);
		// An empty Map when answer is null; there is then no clientProject key at all.
		Map result = toMap(answer);
		// Replaces the raw JSON array that toMap put under clientProject with a List of WordsInfo.
		JSONArray rows = answer == null ? null : answer.optJSONArray("clientProject");
		if (rows != null) {
			List projects = new ArrayList();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				WordsInfo info = new WordsInfo();
				info.prcode = row.optString("prcode");
				info.scodes = row.optString("scodes");
				info.isSFProject = row.optString("isSFProject");
				info.proName = row.optString("proName");
				// A missing count reads as 0.
				info.sampleFinishedCount = row.optInt("sampleFinishedCount");
				info.finishCount = row.optInt("finishCount");
				info.weekDate = row.optString("weekDate");
				info.prEndTime = row.optString("prEndTime");
				projects.add(info);
			}
			result.put("clientProject", projects);
		}
		return result;
	}
}
