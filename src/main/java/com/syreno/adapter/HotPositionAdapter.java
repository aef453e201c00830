/*
 * Builds rows from a plain list of strings, using the same three item layouts as the map-based
 * adapter. TAG, fixed at construction, picks the layout and its TextView when a new row is
 * inflated, and recycled rows reuse the ViewHolder kept in the view tag.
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

public class HotPositionAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	int TAG;
	
	public HotPositionAdapter(Context context, List<String> list, int TAG) {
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
		// A holder is created only for a freshly inflated row, because a recycled row already
		// carries one from an earlier call.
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
		// With TAG 1 the row shows the string at its position. For example, list ["A","B"] at
		// position 1 shows "B".
		if (TAG == 1) {
			holder.tv_name.setText(list.get(position));
		}
		return v;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
