package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;

import java.util.Map;

/**
 * Opens the recommended job tapped in the app's job details. The list's own pull header and the
 * top bar come before the jobs.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final PositionRecommend activity;

	RecommendItemClickListener(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull header and the top bar come first, so position 2 is job 0.
		int index = position - 2;
		// Taps on those two rows, or past the last job, are ignored.
		if (index < 0 || index >= activity.resultList.size()) {
			return;
		}
		Map<String, String> job = (Map<String, String>) activity.resultList.get(index);
		Intent intent = new Intent(activity, PositionDetailsActivity.class);
		intent.putExtra("TAG", "normal");
		intent.putExtra("job_id", job.get("id"));
		activity.startActivity(intent);
	}
}
