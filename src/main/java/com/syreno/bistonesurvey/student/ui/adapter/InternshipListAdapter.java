/*
 * Binds a list of InternshipInfo records to rows that show the company, the position, a
 * year-and-month start and end, and the job description. Row views are reused through a ViewHolder
 * kept as each view's tag. getView formats both dates by splitting them on hyphens. Tapping a
 * row's image starts EditIntershipInfoActivity with that record under the extra "info" and the
 * extra TAG set to 1. The adapter keeps the caller's list reference, so getCount reflects changes
 * the caller makes to that list.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.InternshipInfo;
import com.syreno.bistonesurvey.student.ui.activity.EditIntershipInfoActivity;

import java.util.List;

public class InternshipListAdapter extends BaseAdapter {
	Context context;
	List<InternshipInfo> list;

	public InternshipListAdapter(Context context, List<InternshipInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated and its views looked up only for a new row; a recycled row takes
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_practice_manage_list, null);

			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_workname);
			holder.tv_position = (TextView) convertView
					.findViewById(R.id.tv_position);
			holder.tv_start = (TextView) convertView
					.findViewById(R.id.practice_start);
			holder.tv_end = (TextView) convertView.findViewById(R.id.practice_due);
			holder.tv_content = (TextView) convertView.findViewById(R.id.practice_content);
			holder.img = (ImageView) convertView.findViewById(R.id.img_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every bind, so the captured position always matches the
		// record this recycled row now shows.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EditIntershipInfoActivity.class);
				intent.putExtra("info", list.get(position));
				intent.putExtra("TAG",1);

				context.startActivity(intent);
			}
		});

		String start_time = list.get(position).getStart_time();
		String end_time = list.get(position).getEnd_time();

		// An empty string, the literal "null" and "0000-00-00" all count as no start date and
		// leave the field blank.
		if (start_time != null) {
			if (start_time.equals("") || start_time.equals("null") || start_time.equals("0000-00-00")) {
				start_time = "";
			} else {
				// Other values must contain at least one hyphen; for example "2019-07-01" splits
				// into 2019, 07 and 01 and becomes "2019年07月".
				String start_times[] = start_time.split("-");
				start_time = start_times[0] + "年" + start_times[1]
						+ "月";
			}

		} else {
			start_time = "";
		}
		// A missing end date shows 至今, so an internship without an end reads as ongoing.
		if (end_time != null) {
			if (end_time.equals("") || end_time.equals("null") || end_time.equals("0000-00-00") ) {
				end_time = "至今";
			} else {
				String end_times[] = end_time.split("-");
				end_time = end_times[0] + "年" + end_times[1] + "月";
			}
		} else {
			end_time = "至今";
		}

		holder.tv_name.setText(list.get(position).getCompany());
		holder.tv_position.setText(list.get(position).getPosition());
		holder.tv_start.setText(start_time);
		holder.tv_end.setText(end_time);
		// The description must be non-null; literal backslash-n pairs in it become real line
		// breaks.
		holder.tv_content.setText(list.get(position).getJob_description().replace("\\n", "\n"));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name, tv_position, tv_start, tv_end;
		TextView tv_content;
		ImageView img;
	}

}
