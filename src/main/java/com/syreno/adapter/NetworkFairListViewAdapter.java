/*
 * Lists network fairs with title, company count and hold time from each FairInfo. The row layout
 * is inflated only when no recycled view is passed. Its three TextViews are found once and kept in
 * a ViewHolder set as the view tag, then each call writes the values for the position into them.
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

public class NetworkFairListViewAdapter extends BaseAdapter {
	Context context;

	List<FairInfo> list;

	public NetworkFairListViewAdapter(Context context, List<FairInfo> list) {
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
		// Logs every bound position to standard output, so one line is printed for each row bound
		// while scrolling.
		System.out.println("position===" + position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_networkfair, null);
			holder.tv_commpany_count = (TextView) convertView
					.findViewById(R.id.tv_commpany_count);
			holder.tv_network_fair = (TextView) convertView
					.findViewById(R.id.tv_network_fair);
			holder.tv_holdTime = (TextView) convertView
					.findViewById(R.id.tv_holdTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three texts are rewritten on each call, replacing what a recycled row showed for an
		// earlier position.
		holder.tv_network_fair.setText(list.get(position).getRecruitmentTitle());
		holder.tv_commpany_count.setText(list.get(position).getCompanyCount());
		holder.tv_holdTime.setText(list.get(position).getHoldTime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_network_fair, tv_commpany_count, tv_holdTime;
	}
}
