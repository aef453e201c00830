/*
 * Binds each map of an ArrayList to the a_job_item row layout that JobAdapter also uses. Here the
 * info line shows the company name and the time slot shows the distance.
 */
package com.syreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

import java.util.ArrayList;
import java.util.Map;

/** The nearby jobs (NearPositionList), one row each: title, salary, company and how far it is. */
public class PositionAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Map<String, String>> items;

	public PositionAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused when offered; all four fields are rewritten below, so
			// nothing from its last position stays.
			convertView = LayoutInflater.from(context).inflate(R.layout.a_job_item, parent, false);
		}
		// The salary is shown as given, not built from bounds. The distance gets "km" appended, so
		// a missing distance key turns into the text null followed by km.
		Map<String, String> item = items.get(position);
		((TextView) convertView.findViewById(R.id.a_job_title)).setText(item.get("title"));
		((TextView) convertView.findViewById(R.id.a_job_salary)).setText(item.get("salary"));
		((TextView) convertView.findViewById(R.id.a_job_info)).setText(item.get("company_name"));
		((TextView) convertView.findViewById(R.id.a_job_time)).setText(item.get("distance") + "km");
		return convertView;
	}
}
