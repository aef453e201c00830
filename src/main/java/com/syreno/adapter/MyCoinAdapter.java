/*
 * Lists coin records, each a string map with "tag", "count" and "time" keys. Rows are inflated
 * once and recycled through a ViewHolder. setList only replaces the list reference, so the owner
 * must call notifyDataSetChanged for the list to redraw.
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

public class MyCoinAdapter extends BaseAdapter {
	Context context;
	List<Map<String, String>> list;

	public MyCoinAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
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
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.listview_item_coin, null);
			holder.tv_get = (TextView) v.findViewById(R.id.tv_coin_get);
			holder.tv_time = (TextView) v.findViewById(R.id.tv_coin_time);
			holder.tv_count = (TextView) v.findViewById(R.id.tv_coin_count);
			holder.tv_bi = (TextView) v.findViewById(R.id.tv_bi);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.tv_get.setText(list.get(position).get("tag"));
		// The count and its unit label get the title_bar colour on every bind, so all rows,
		// recycled or new, show the same colour.
		holder.tv_count.setTextColor(context.getResources().getColor(
				R.color.title_bar));
		holder.tv_bi.setTextColor(context.getResources().getColor(
				R.color.title_bar));
		// An "E" is appended to the count, so a count of "20" shows as "20E".
		holder.tv_count.setText(list.get(position).get("count") + "E");
		holder.tv_time.setText(list.get(position).get("time"));
		return v;
	}

	class ViewHolder {
		TextView tv_get, tv_time, tv_count, tv_bi;
	}
}
