/*
 * Supplies the rows of the survey project list from a plain List of Map rows, each filled with its
 * name, counts and end time. setData swaps in a new list and redraws. Row ids are simply the
 * positions.
 */
package com.syreno.activity.diaoyan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.R;

import java.util.List;
import java.util.Map;

/** The survey projects: name, papers finished of those wanted, and the closing date. */
class ProjectListAdapter extends BaseAdapter {
	final SurveyQuestionList activity;
	private List list;

	ProjectListAdapter(SurveyQuestionList activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	/**
	 * The caller's list is kept by reference, so the caller's later changes show at the next
	 * redraw.
	 */
	void setData(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates only when there is none. Every
		// field is set again each time, so no old values remain.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.a_project_item, parent, false);
		}
		// Each row must be a Map. Values are joined into the text as they are, so a missing count
		// prints as null, e.g. "已完成 null / 20 份".
		Map row = (Map) list.get(position);
		((TextView) convertView.findViewById(R.id.a_project_name)).setText((String) row.get("proName"));
		((TextView) convertView.findViewById(R.id.a_project_count)).setText(
				"已完成 " + row.get("sampleFinishedCount") + " / " + row.get("finishCount") + " 份");
		((TextView) convertView.findViewById(R.id.a_project_end)).setText("截止 " + row.get("prEndTime"));
		return convertView;
	}
}
