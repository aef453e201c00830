/*
 * Opens the job details screen for the row tapped in a company's job list, passing that row's job
 * id.
 */
package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;

import java.util.Map;

/** Opens the job tapped in a company's list in the app's job details. */
class JobItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyInfo activity;

	JobItemClickListener(CompanyInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows of jobs are string maps, and position indexes that list directly. The list view's
		// rows must therefore line up one to one with jobs.
		Map<String, String> job = (Map<String, String>) activity.jobs.get(position);
		Intent intent = new Intent(activity, PositionDetailsActivity.class);
		intent.putExtra("TAG", "normal");
		// When the row has no "id" key, job_id is sent as null.
		intent.putExtra("job_id", job.get("id"));
		activity.startActivity(intent);
	}
}
