package com.syreno.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The city screen's tags, one cell each. */
class CityTagAdapter extends BaseAdapter {
	private final Context context;
	private final String[] tags;

	CityTagAdapter(GpsCityActivity outer, Context context, String[] tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	@Override
	public Object getItem(int position) {
		return tags[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_grid_item, parent, false);
		}
		((TextView) convertView).setText(tags[position]);
		return convertView;
	}
}
