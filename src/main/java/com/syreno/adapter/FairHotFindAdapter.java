/*
 * Shows rows of string maps in one of two layouts, chosen by the TAG passed to the constructor.
 * With 0, each row shows the map's fairhot_name in a fair-search row. With any other value, each
 * row shows the map's position_welfare in a welfare item row.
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
 * 招聘会热门查询及职位福利展示列表;
 */
public class FairHotFindAdapter extends BaseAdapter {

	Context context;
	List<Map<String, String>> list;
	/**
	 * Never changed after the constructor, so any reused row was inflated from the same layout
	 * getView would pick now.
	 */
	int TAG;

	public FairHotFindAdapter(Context context, List<Map<String, String>> list,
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if (TAG == 0) // 招聘会热门查询
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listview_fairfind_item, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_fairname);
			} else {
				// 企业职位招聘信息
				convertView = LayoutInflater.from(context).inflate(
						R.layout.grv_position_item, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_position_welfare);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The map key must match the layout choice above. A missing key makes get return null, and
		// setText then shows empty text.
		if (TAG == 0) {
			holder.tv_name.setText(list.get(position).get("fairhot_name"));
		} else {
			holder.tv_name.setText(list.get(position).get("position_welfare"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}

}
