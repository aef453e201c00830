/*
 * Adapts a list of maps to rows of listview_record_find_item. Each map's old_name value goes into
 * tv_record_name, and recycled rows are reused when given.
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

/**
 * 搜索记录列表: one row per earlier search, its text under key "old_name".
 */
public class RecordFindAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;

	public RecordFindAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are only positions, so they do not follow an entry when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null root, so layout params declared on the item's root are dropped;
			// the lint warning for this is suppressed above.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_record_find_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_record_name)).setText(list.get(position).get("old_name"));
		return convertView;
	}
}
