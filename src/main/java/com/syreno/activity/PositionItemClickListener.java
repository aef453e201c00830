/*
 * Turns a tap on a nearby-position row into a PositionDetailsActivity launch, using the job id
 * from that row's map in the activity's items list.
 */
package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;

import java.util.Map;

/** Opens the nearby job tapped in the app's job details. */
class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final NearPositionList activity;

	PositionItemClickListener(NearPositionList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items directly, so this list must have no header rows ahead of the
		// data.
		Map<String, String> item = (Map<String, String>) activity.items.get(position);
		Intent intent = new Intent(activity, PositionDetailsActivity.class);
		// "normal" is the same TAG value the recommendation list passes.
		intent.putExtra("TAG", "normal");
		intent.putExtra("job_id", item.get("id"));
		activity.startActivity(intent);
	}
}
