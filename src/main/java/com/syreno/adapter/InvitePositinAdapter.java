/*
 * Lists job positions for invitations, showing title, city, education, salary, company and
 * full-time fields from each PositionInfo. The TAG string, settable after construction, picks the
 * row state. "WAIT" shows the yes/no buttons, while "REFUSE", "ACCEPT" and "OVERDUE" hide them and
 * show a matching stamp image. Each row also holds a grid filled by a new HotFindAdapter in mode
 * 1, so each insure map is shown by its "position_welfare" value. Rows are inflated once and
 * recycled through a ViewHolder.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.constructor.MainContentGridView;

import java.util.List;

public class InvitePositinAdapter extends BaseAdapter {
	Context context;
	List<PositionInfo> list;
	String TAG;

	public String getTAG() {
		return TAG;
	}

	/**
	 * A new TAG affects only rows bound afterwards. Rows already on screen keep their state until
	 * the list redraws them, for example after notifyDataSetChanged.
	 */
	public void setTAG(String tAG) {
		TAG = tAG;
	}

	public InvitePositinAdapter(Context context, List<PositionInfo> list,
			String TAG) {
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("position===" + position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_wait, null);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_listview_logo);
			holder.img_tag = (ImageView) convertView
					.findViewById(R.id.img_tag);
			holder.tv_city = (TextView) convertView
					.findViewById(R.id.tv_listview_city);
			holder.tv_companyName = (TextView) convertView
					.findViewById(R.id.tv_listview_componyname);
			holder.tv_education = (TextView) convertView
					.findViewById(R.id.tv_listview_education);
			holder.tv_fullTime = (TextView) convertView
					.findViewById(R.id.tv_listview_fulltime);
			holder.tv_positionTitle = (TextView) convertView
					.findViewById(R.id.tv_listview_jobtitle);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_listview_salary);
			holder.tv_yes = (TextView) convertView
					.findViewById(R.id.tv_invite_yes);
			holder.tv_no = (TextView) convertView
					.findViewById(R.id.tv_invite_no);
			holder.ly_yesOrno = (LinearLayout) convertView
					.findViewById(R.id.ly_invite_select);
			holder.gdv_invite = (MainContentGridView) convertView
					.findViewById(R.id.grv_invite);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// TAG must be non-null because equals is called on it. Both visibilities are set in every
		// branch, so a recycled row never keeps the views of the other state.
		if (TAG.equals("WAIT")) {
			holder.img_tag.setVisibility(View.GONE);
			holder.ly_yesOrno.setVisibility(View.VISIBLE);
		} else {
			holder.ly_yesOrno.setVisibility(View.GONE);
			holder.img_tag.setVisibility(View.VISIBLE);
			// A value other than WAIT that is not listed here shows the stamp without changing its
			// image.
			if (TAG.equals("REFUSE")) {
				holder.img_tag.setImageResource(R.drawable.refuse_min);
			}
			if (TAG.equals("ACCEPT")) {
				holder.img_tag.setImageResource(R.drawable.accept_min);
			}
			if (TAG.equals("OVERDUE")) {
				holder.img_tag.setImageResource(R.drawable.overdue_min);
			}
		}

		// A fresh inner adapter is built on every bind, because a recycled row's grid still holds
		// the adapter and insure list of the previous position.
		HotFindAdapter adapter = new HotFindAdapter(context, list
				.get(position).getInsureList(), 1);
		holder.gdv_invite.setAdapter(adapter);
		holder.tv_city.setText(list.get(position).getCity());
		holder.tv_companyName
				.setText(list.get(position).getCompany_name());
		holder.tv_education
				.setText(list.get(position).getEducation());
		holder.tv_fullTime
				.setText(list.get(position).getFull_time());
		holder.tv_positionTitle.setText(list.get(position)
				.getPosition_title());
		holder.tv_salary.setText(list.get(position).getSalary());
		return convertView;
	}

	class ViewHolder {
		ImageView img_logo, img_tag;
		TextView tv_positionTitle, tv_city, tv_education, tv_salary,
				tv_companyName, tv_insure, tv_jobfair, tv_holiday, tv_only,
				tv_fullTime, tv_yes, tv_no;
		LinearLayout ly_yesOrno;
		MainContentGridView gdv_invite;
	}
}
