/*
 * Parses the job objective object and writes the wished job, city and salary into two text views
 * of the preview screen.
 */
package com.syreno.activity;

import org.json.JSONException;
import org.json.JSONObject;

/** stu_resume_job_objective_view: the wished position and city, and the expected salary. */
class JobObjectiveTask extends PreviewSectionTask {

	JobObjectiveTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			JSONObject wish = new JSONObject(data);
			// For example, job_name "Sales" and city_name "X" give 求职意向：Sales（X）. Absent keys
			// leave empty text in their place.
			outer.jobStatusView.setText("求职意向：" + wish.optString("job_name") + "（" + wish.optString("city_name") + "）");
			outer.expectedSalaryView.setText("期望薪资：" + wish.optString("salary_name"));
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
