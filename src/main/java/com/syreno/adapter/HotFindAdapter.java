/*
 * Supplies rows for a list or grid from a list of string maps. It picks one of three item layouts
 * by the TAG fixed at construction. getView inflates the chosen layout only when no recycled view
 * is passed, caches its single TextView in a ViewHolder stored as the view tag, and then fills the
 * text from the row's map. TAG 0 and 2 read the "hot_name" key, while TAG 1 reads
 * "position_welfare".
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

import java.util.List;
import java.util.Map;

public class HotFindAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;
	/**
	 * Layout selector, 0, 1 or 2. The same value picks both the inflated layout and the map key,
	 * so a recycled view always matches the text step that follows.
	 */
	int TAG;

	public HotFindAdapter(Context context, List<Map<String, String>> list,
			int TAG) {
		this.context = context;
		this.list = list;
		this.TAG = TAG;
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
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			if (TAG == 0) {
				v = LayoutInflater.from(context).inflate(
						R.layout.grv_home_find_item, null);
				holder.tv_name = (TextView) v.findViewById(R.id.tv_hotfind);
			}
			if (TAG == 1) {
				v = LayoutInflater.from(context).inflate(
						R.layout.grv_position_item, null);
				holder.tv_name = (TextView) v
						.findViewById(R.id.tv_position_welfare);
			}
			if (TAG == 2) {
				v = LayoutInflater.from(context).inflate(
						R.layout.grv_edit_lable, null);
				holder.tv_name = (TextView) v
						.findViewById(R.id.tv_lable);
			}
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Text is set on every bind, so a recycled row drops the text of the position it showed
		// before.
		if (TAG == 0) {
			holder.tv_name.setText(list.get(position).get("hot_name"));
		}
		if (TAG == 1) {
			holder.tv_name.setText(list.get(position).get("position_welfare"));
		}
		if (TAG == 2) {
			holder.tv_name.setText(list.get(position).get("hot_name"));
		}

		return v;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
