package com.syreno.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** ChooseNationList's rows: the nations, one name each. */
class NationAdapter extends BaseAdapter {
	private final ChooseNationList outer;

	NationAdapter(ChooseNationList outer) {
		this.outer = outer;
	}

	@Override
	public int getCount() {
		return outer.nations.size();
	}

	@Override
	public Object getItem(int position) {
		return outer.nations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(outer).inflate(R.layout.a_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.a_item_text)).setText(String.valueOf(getItem(position)));
		return convertView;
	}
}
