/*
 * Shows one row per map in the list, putting the values for the keys "tag", "time" and "count"
 * into three text views, with "E" appended to the count. Rows are recycled through a ViewHolder
 * kept in the view's tag. setList only swaps the backing list, so the caller must call
 * notifyDataSetChanged for the list view to redraw.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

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
		super();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_amass_coin, null);
			holder.tv_get = (TextView) convertView.findViewById(R.id.tv_getway);//途径
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//时间
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);//积分
			holder.tv_bi = (TextView) convertView.findViewById(R.id.tv_bi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_get.setText(list.get(position).get("tag"));
		// For example, a count of "30" shows "30E". A map without the key shows "nullE", because
		// string concatenation prints null as text.
		holder.tv_count.setText(list.get(position).get("count") + "E");
		holder.tv_time.setText(list.get(position).get("time"));
		return convertView;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	/**
	 * No redraw happens here; notifyDataSetChanged has to follow.
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	static class ViewHolder {
		TextView tv_get, tv_time, tv_count, tv_bi;
	}

}
