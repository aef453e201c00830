/*
 * Adapts a list of strings to single-text rows. It inflates a_list_item only when no recycled view
 * is offered, and writes the string at each position into a_item_text.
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

/** The oldest pickers' list of names (places, industries, position types, salaries, nations and the other choices), one row each. */
public class CityAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> names;

	/**
	 * The raw list is stored as a list of strings, so each element is cast to String when its row
	 * is drawn.
	 */
	public CityAdapter(Context context, List names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for layout params but not attached; the list view
			// attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.a_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.a_item_text)).setText(names.get(position));
		return convertView;
	}
}
