/*
 * Binds a list of PositionInfo job entries to the rows of a company's position list. getView
 * reuses each row through a ViewHolder stored in the row's tag, then writes every view again. It
 * sets the title and shows salary, work type, education and city only when they hold real text. It
 * fills a FlowLayout with one label per welfare map, using labels built by addTextViewLable, and
 * toggles two icons from string flags. The list is kept by reference, so getCount and getView
 * always read its current contents.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;

import java.util.List;

/**
 * 企业详情界面职位列表;
 */
public class CompanyPositionListViewAdapter extends BaseAdapter {

	Context context;
	List<PositionInfo> list;

	public CompanyPositionListViewAdapter(Context context,
			List<PositionInfo> list) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null convertView inflates a new row and looks up its children. Those lookups are
		// stored in the tag, so binding a reused row skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_companyposition, null);
			holder.tv_city = (TextView) convertView
					.findViewById(R.id.tv_listview_city);
			holder.tv_education = (TextView) convertView
					.findViewById(R.id.tv_listview_education);
			holder.tv_fullTime = (TextView) convertView
					.findViewById(R.id.tv_listview_fulltime);
			holder.tv_positionTitle = (TextView) convertView
					.findViewById(R.id.tv_listview_jobtitle);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_listview_salary);
			holder.gdv_positin = (FlowLayout) convertView
					.findViewById(R.id.grv_position);

			holder.imgHot = (ImageView) convertView
					.findViewById(R.id.tv_listview_hot);
			holder.imgCom = (ImageView) convertView
					.findViewById(R.id.tv_listview_havaimg);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A reused row still holds the labels of the entry it showed last, so the FlowLayout is
		// emptied first; otherwise the labels would pile up with each bind.
		holder.gdv_positin.removeAllViews();
		if (list.get(position).getInsureList().size() > 0) {
			holder.gdv_positin.setVisibility(View.VISIBLE);
			// Each element of getInsureList is a map, and only its position_welfare value becomes
			// label text.
			for (int i = 0; i < list.get(position).getInsureList().size(); i++) {
				String name = list.get(position).getInsureList().get(i)
						.get("position_welfare");
				addTextViewLable(name, holder.gdv_positin);
			}
		} else {
			holder.gdv_positin.setVisibility(View.GONE);
		}

		holder.tv_positionTitle.setText(list.get(position)
				.getPosition_title());
		String salary = list.get(position).getSalary();
		String type = list.get(position).getFull_time();
		String edu = list.get(position).getEducation();
		String city = list.get(position).getCity();

		// Each optional field is hidden when it is null, empty or the literal text "null", and
		// otherwise set and shown. Visibility is set in every branch because a reused row may
		// still carry GONE or VISIBLE from its earlier entry.
		if (salary != null) {
			if (salary.equals("") || salary.equals("null")) {
				holder.tv_salary.setVisibility(View.GONE);
			} else {
				holder.tv_salary.setText(salary);
				holder.tv_salary.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_salary.setVisibility(View.GONE);
		}
		if (type != null) {
			if (type.equals("") || type.equals("null")) {
				holder.tv_fullTime.setVisibility(View.GONE);
			} else {
				holder.tv_fullTime.setText(type);
				holder.tv_fullTime.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_fullTime.setVisibility(View.GONE);
		}
		if (edu != null) {
			if (edu.equals("") || edu.equals("null")) {
				holder.tv_education.setVisibility(View.GONE);
			} else {
				holder.tv_education.setText(edu);
				holder.tv_education.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_education.setVisibility(View.GONE);
		}
		if (city != null) {
			if (city.equals("") || city.equals("null")) {
				holder.tv_city.setVisibility(View.GONE);
			} else {
				holder.tv_city.setText(city);
				holder.tv_city.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_city.setVisibility(View.GONE);
		}

		String hot = list.get(position).getIshot();// 0无热门,1热门
		String imgCount = list.get(position).getImgcount();// 0不存在现场,1存在；
		// Any value except "0", not only "1", shows the icon. Both flags are dereferenced
		// directly, so they must be non-null.
		if (hot.equals("0")) {
			holder.imgHot.setVisibility(View.GONE);
		} else {
			holder.imgHot.setVisibility(View.VISIBLE);
		}
		if (imgCount.equals("0")) {
			holder.imgCom.setVisibility(View.GONE);
		} else {
			holder.imgCom.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 动态添加标签
	 */
	private void addTextViewLable(String name, FlowLayout layout) {
		// Each label is a new TextView with 12dp text and a shape_tv background. It has 10dp side
		// padding, 3dp top and bottom padding, and margins of 5dp left, 15dp right and 3dp top and
		// bottom, each converted by PixelUtils.dip2px.
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int textPaddingV = PixelUtils.dip2px(context, 3f);
		int textPaddingH = PixelUtils.dip2px(context, 10f);
		int textPaddingL = PixelUtils.dip2px(context, 5f);
		int textPaddingR = PixelUtils.dip2px(context, 15f);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
		tv.setBackgroundResource(R.drawable.shape_tv);
		tv.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(textPaddingL, textPaddingV, textPaddingR,
				textPaddingV);
		// Once the layout has a child, each new label goes before the current last child, so the
		// first label added stays at the end. Adding A, B, C in that order gives B, C, A.
		if (layout.getChildCount() > 0) {
			layout.addView(tv, layout.getChildCount() - 1, params);
		} else {
			layout.addView(tv, params);
		}
	}

	/**
	 * Caches the child views looked up once per inflated row; getView reads it back from the tag
	 * whenever the row is reused.
	 */
	class ViewHolder {
		TextView tv_positionTitle;
		TextView tv_sendresum_fair;
		TextView tv_salary;
		TextView tv_fullTime;
		TextView tv_education;
		TextView tv_city;
		TextView tv_positionaddress_fair;
		FlowLayout gdv_positin;

		ImageView imgHot;
		ImageView imgCom;

	}

}
