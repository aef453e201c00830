/*
 * Binds each job map to an a_job_item row. The row shows the title, a salary text built from the
 * two bounds, one line joining city, industry and work type with " | ", and the refresh time.
 */
package com.syreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

import java.util.List;
import java.util.Map;

/**
 * A company's jobs (CompanyInfo), one row each from the maps that CompanyInfo.parseJobs makes:
 * title, salary range (open-ended where one end is empty), city, industry and work type, and when
 * it was refreshed.
 */
public class JobAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, String>> jobs;

	/**
	 * The raw list is read as maps from string to string.
	 */
	public JobAdapter(Context context, List jobs) {
		this.context = context;
		this.jobs = jobs;
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_job_item, parent, false);
		}
		Map<String, String> job = jobs.get(position);
		String min = job.get("salary_min");
		String max = job.get("salary_max");
		// Both bounds must be non-null because isEmpty is called on them. Both empty gives 面议.
		// "3000" and "" gives 3000元以上, "" and "8000" gives 8000元以下, and "3000" and "8000" gives
		// 3000-8000元.
		String salary = min.isEmpty() && max.isEmpty() ? "面议"
				: max.isEmpty() ? min + "元以上" : min.isEmpty() ? max + "元以下" : min + "-" + max + "元";
		((TextView) convertView.findViewById(R.id.a_job_title)).setText(job.get("title"));
		((TextView) convertView.findViewById(R.id.a_job_salary)).setText(salary);
		((TextView) convertView.findViewById(R.id.a_job_info)).setText(
				job.get("city_name") + " | " + job.get("industry_name") + " | " + job.get("work_type"));
		((TextView) convertView.findViewById(R.id.a_job_time)).setText(job.get("refresh_time"));
		return convertView;
	}
}
