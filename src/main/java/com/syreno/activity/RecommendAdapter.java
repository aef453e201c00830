/*
 * Binds PositionRecommend.resultList to a_job_item rows. It reads the list afresh on every call,
 * so the changes the loading tasks make appear after notifyDataSetChanged.
 */
package com.syreno.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/** The recommended jobs (PositionRecommend.resultList), one row each. */
class RecommendAdapter extends BaseAdapter {
	final PositionRecommend activity;

	RecommendAdapter(PositionRecommend activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// An empty resultList, for instance after a replacing load that returned no rows, shows no
		// rows.
		return activity.resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever a load replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when none is recycled; recycled rows have every field
			// overwritten below.
			convertView = LayoutInflater.from(activity).inflate(R.layout.a_job_item, parent, false);
		}
		// Each entry is a String map built from one JSON row. For example, company_name "X",
		// city_name "Y" and work_type "Z" give the info line "X | Y | Z".
		Map<String, String> job = (Map<String, String>) activity.resultList.get(position);
		((TextView) convertView.findViewById(R.id.a_job_title)).setText(job.get("title"));
		((TextView) convertView.findViewById(R.id.a_job_salary)).setText(job.get("salary"));
		((TextView) convertView.findViewById(R.id.a_job_info)).setText(
				job.get("company_name") + " | " + job.get("city_name") + " | " + job.get("work_type"));
		((TextView) convertView.findViewById(R.id.a_job_time)).setText(job.get("refresh_time"));
		return convertView;
	}
}
