/*
 * Lists fairs with their title, hold time, address, organizers, co-organizers and fair sender from
 * each FairInfo. getView inflates the row layout only when no recycled view is given. It looks up
 * the TextViews once into a ViewHolder kept as the view tag, and on every call rewrites the texts
 * from the item at the given position.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bean.FairInfo;
import com.syreno.bistonesurvey.R;

import java.util.List;

public class MapLocationListViewAdapter extends BaseAdapter {
	Context context;

	List<FairInfo> list;

	public MapLocationListViewAdapter(Context context, List<FairInfo> list) {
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Reusing convertView works because every row uses the same layout, so any recycled view's
		// tag is this class's ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_maplocation, null);
			holder.tv_recruitmentTitle = (TextView) convertView
					.findViewById(R.id.tv_recruitmentTitle);
			holder.tv_holdTime = (TextView) convertView
					.findViewById(R.id.tv_holdTime);
			holder.tv_holdAddress = (TextView) convertView
					.findViewById(R.id.tv_holdAddress);
			holder.tv_organizers = (TextView) convertView
					.findViewById(R.id.tv_organizers);
			holder.tv_co_organizers_title = (TextView) convertView
					.findViewById(R.id.tv_co_organizers_title);
			holder.tv_co_organizers = (TextView) convertView
					.findViewById(R.id.tv_co_organizers);
			holder.tv_send_fair = (TextView) convertView
					.findViewById(R.id.tv_send_fair);
			holder.tv_map_location_distance = (TextView) convertView.findViewById(R.id.tv_map_location_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bound field is written on every call, so no text survives from the item a recycled
		// row showed before.
		holder.tv_recruitmentTitle.setText(list.get(position)
				.getRecruitmentTitle());
		holder.tv_holdTime.setText(list.get(position).getHoldTime());
		holder.tv_holdAddress.setText(list.get(position).getHoldAddress());
		holder.tv_organizers.setText(list.get(position).getOrganizers());
		holder.tv_co_organizers.setText(list.get(position).getCorganizers());
		holder.tv_send_fair.setText(list.get(position).getSendFair());		
		return convertView;
	}

	/**
	 * Holds the row's TextViews so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv_careerObject_title, tv_careerObject, tv_commpany_count,
				tv_map_location_distance,tv_map_location_time,tv_recruitmentTitle, tv_holdTime,
				tv_holdAddress, tv_send_fair, tv_organizers,
				tv_co_organizers_title, tv_co_organizers;
	}
}
