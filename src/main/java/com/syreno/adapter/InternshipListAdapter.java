/*
 * Lists internship entries, each row showing company, position, start time, end time and content
 * from an InternshipInfo. Rows are inflated once and recycled through a ViewHolder in the view
 * tag. Each row's image opens EditIntershipInfoActivity with the entry under "info" and the int 1
 * under "TAG".
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bean.InternshipInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.resume.EditIntershipInfoActivity;

import java.util.List;

@SuppressLint("InflateParams") public class InternshipListAdapter extends BaseAdapter {
	Context context;
	List<InternshipInfo> list;

	public InternshipListAdapter(Context context, List<InternshipInfo> list) {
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
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.listview_item_internship, null);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_item_name);
			holder.tv_position = (TextView) v
					.findViewById(R.id.tv_item_position);
			holder.tv_start = (TextView) v.findViewById(R.id.tv_item_start);
			holder.tv_end = (TextView) v.findViewById(R.id.tv_item_end);
			holder.tv_content = (TextView) v.findViewById(R.id.tv_item_content);
			holder.img = (ImageView) v.findViewById(R.id.img_resume_internship);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The listener is reattached on every bind so that a recycled row's image edits the entry
		// now shown in it, not the one the row was first built for. index is looked up in list
		// only at click time.
		final int index = position;
		holder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(context, EditIntershipInfoActivity.class);
				// putExtra compiles here only because InternshipInfo is Serializable or
				// Parcelable.
				intent.putExtra("info", list.get(index));
				intent.putExtra("TAG", 1);
				context.startActivity(intent);
			}
		});
		// All five texts are set on every bind, overwriting whatever a recycled row showed.
		holder.tv_name.setText(list.get(position).getNameCompany());
		holder.tv_position.setText(list.get(position).getPosition());
		holder.tv_start.setText(list.get(position).getShartTime());
		holder.tv_end.setText(list.get(position).getEndTime());
		holder.tv_content.setText(list.get(position).getContent());
		return v;
	}

	class ViewHolder {
		TextView tv_name, tv_position, tv_start, tv_end, tv_content;
		ImageView img;
	}
}
