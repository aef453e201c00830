/*
 * Turns NearFairBean entries into item_near_fair rows through three overridden hooks:
 * getListItemLayout inflates a row, initHolder looks up its views, and bindData fills them. Each
 * row shows the title, a begin-to-end time range, the address and the number of employers
 * attending. Its map icon opens MapDetailActivity at the fair's coordinates.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.student.bean.NearFairBean;
import com.syreno.bistonesurvey.student.ui.activity.MapDetailActivity;

import java.util.List;

/**
 * 身边校园招聘会列表数据源
 */
public class NearFairListAdapter extends BaseEzzAdapter {

	/**
	 * Only the holder of the most recently bound row is kept here. The click listener captures the
	 * bean rather than this field, so each row still opens its own fair.
	 */
	private ViewHolder mHolder;

	public NearFairListAdapter(Context context, List<?> mList) {
		super(context, mList);
	}

	@Override
	protected void bindData(IHolder holder, int position, View mConvertView) {
		mHolder = (ViewHolder) holder;
		// Every element of mList must be a NearFairBean, or this cast throws ClassCastException.
		final NearFairBean bean = (NearFairBean) mList.get(position);
		mHolder.tvTitle.setText(bean.getTitle());
		// For example, a begin of "9:00" and an end of "12:00" give "时间：9:00-12:00".
		mHolder.tvTime.setText("时间：" + bean.getBeginTime() + "-" + bean.getEndTime());
		mHolder.tvCity.setText("地点：" + bean.getAddress());
		mHolder.tvEnt.setText("参会用人单位：" + bean.getCompanycount());
		mHolder.imgMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The coordinates are parsed only on tap. A null or non-numeric latitude or
				// longitude throws at that point, and the activity does not start.
				Intent intent = new Intent(mContext, MapDetailActivity.class);
				// MapDetailActivity reads the coordinates as doubles
				intent.putExtra("latitude", Double.parseDouble(bean.getLatitude()));
				intent.putExtra("longitude", Double.parseDouble(bean.getLongitude()));
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	protected View getListItemLayout(View mConvertView, ViewGroup parent, LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.item_near_fair, null);
	}

	@Override
	protected IHolder initHolder(View convertView, int position) {
		// A new holder is built for each inflated view and holds the row's views, so bindData does
		// not have to look them up again.
		ViewHolder holder = new ViewHolder();
		holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
		holder.tvEnt = (TextView) convertView.findViewById(R.id.tvEnt);
		holder.imgMap = (ImageView) convertView.findViewById(R.id.imgMap);
		return holder;
	}

	static class ViewHolder implements IHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvCity;
		TextView tvEnt;
		ImageView imgMap;
	}

}
