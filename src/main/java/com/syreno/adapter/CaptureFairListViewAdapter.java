/*
 * Shows job fairs for FairCaptureActivity, one row per FairInfo with title, time, address,
 * organizer and co-organizer. Each row's button opens FairCaptureDetailsActivity for that fair.
 * The button passes along the user id that the host activity was itself started with.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syreno.bean.FairInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairCaptureActivity;
import com.syreno.bistonesurvey.jobfair.FairCaptureDetailsActivity;

import java.util.List;

/**
 * 招聘会列表ListView Adapter
 */
public class CaptureFairListViewAdapter extends BaseAdapter {

	FairCaptureActivity context;
	List<FairInfo> list;

	public CaptureFairListViewAdapter(FairCaptureActivity context, List<FairInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// list must not be null; there is no empty fallback here.
		return list.size();
	}

	/**
	 * Item lookup is not supported: getItem returns null and every item id is 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are inflated without a parent, which the suppressed lint check would otherwise flag,
	 * and are reused through the ViewHolder stored as the view's tag.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_capturefair, null);

			holder.tv_recruitmentTitle = (TextView) convertView
					.findViewById(R.id.tv_recruitmentTitle);

			holder.tv_holdTime = (TextView) convertView
					.findViewById(R.id.tv_holdTime);
			holder.tv_holdAddress = (TextView) convertView
					.findViewById(R.id.tv_holdAddress);
			holder.tv_organizers = (TextView) convertView
					.findViewById(R.id.tv_organizers);
			holder.tv_co_organizers = (TextView) convertView
					.findViewById(R.id.tv_corganizers);

			holder.btn_position_post = (Button) convertView
					.findViewById(R.id.btn_position_post);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_recruitmentTitle.setText(list.get(position)
				.getRecruitmentTitle()); // 招聘会标题
		holder.tv_holdTime.setText(list.get(position)
				.getHoldTime()); // 招聘会时间
		holder.tv_holdAddress.setText(list.get(position)
				.getHoldAddress()); // 招聘会地点
		holder.tv_organizers.setText(list.get(position)
				.getOrganizers()); // 主办方
		// getCorganizers must not return null; both an empty string and the text "null" show the
		// placeholder 未填写.
		if (list.get(position).getCorganizers().equals("")
				|| list.get(position).getCorganizers().equals("null")) {
			holder.tv_co_organizers.setText("未填写"); //协办方
		} else {
			holder.tv_co_organizers.setText(list.get(position)
					.getCorganizers());
		}
		// A new listener is set on every bind, so a recycled row's button always refers to the
		// fair now at this position.
		holder.btn_position_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						FairCaptureDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Reads the host activity's own launch extras, so that activity must have been
				// started with a Bundle; the id is forwarded under "ment_user_id" with the fair id
				// and title.
				String ent_user_id = context.getIntent().getExtras()
						.getString("ent_user_id");
				bundle.putString("ment_user_id", ent_user_id);
				bundle.putString("mfair_id", list.get(position)
						.getFair_id());
				bundle.putString("mtitle", list.get(position)
						.getRecruitmentTitle());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_recruitmentTitle;
		TextView tv_organizers;
		TextView tv_holdTime;
		TextView tv_holdAddress;
		TextView tv_co_organizers_title;
		TextView tv_co_organizers;
		Button btn_position_post;
		TextView tv_send_fair;

		TextView tv_careerObject_title;
		TextView tv_careerObject;

	}
}
