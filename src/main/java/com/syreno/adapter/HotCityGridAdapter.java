/*
 * Adapts a string array to grid cells. Each cell's inflated root is itself the TextView, and views
 * offered for reuse only get new text.
 */
package com.syreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

/** The hot cities in a grid, one name a cell. */
public class HotCityGridAdapter extends BaseAdapter {
	private final Context context;
	private final String[] names;

	public HotCityGridAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		// An empty array gives an empty grid.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of a_grid_item is cast straight to TextView, so that layout's root must be one.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.a_grid_item, parent, false);
		}
		((TextView) convertView).setText(names[position]);
		return convertView;
	}
}
