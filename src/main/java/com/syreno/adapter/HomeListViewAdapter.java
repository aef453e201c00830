/*
 * Binds job entries to the main screen's position rows, each showing a company name and logo next
 * to the job fields. getView reuses rows through a ViewHolder stored in the tag. It hides salary,
 * work type, education and city when they lack real text and fills a FlowLayout with welfare
 * labels built by addTextViewLable. It also toggles two flag icons and hands the logo URL to
 * Universal Image Loader, or falls back to a default drawable.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 主界面职位列表;
 */
public class HomeListViewAdapter extends BaseAdapter {

	Context context;
	List<PositionInfo> list;

	public HomeListViewAdapter(Context context, List<PositionInfo> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView is the only case that inflates a row and looks up its children;
		// reused rows take the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_home, null);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_listview_logo);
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
			holder.gdv_positin = (FlowLayout) convertView
					.findViewById(R.id.grv_position);
			holder.imgHot = (ImageView) convertView
					.findViewById(R.id.img_listview_hot);
			holder.imgCom = (ImageView) convertView
					.findViewById(R.id.img_listview_haveimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cleared before adding labels, since a reused row keeps the labels of its previous entry.
		holder.gdv_positin.removeAllViews();
		if (list.get(position).getInsureList().size() > 0) {
			holder.gdv_positin.setVisibility(View.VISIBLE);
			// Each element of getInsureList is a map, and only its position_welfare value becomes
			// a label.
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
		holder.tv_companyName.setText(list.get(position).getCompany_name());
		String salary = list.get(position).getSalary();
		String type = list.get(position).getFull_time();
		String edu = list.get(position).getEducation();
		String city = list.get(position).getCity();

		// A value of null, "" or the literal "null" hides its view. Any other text, such as
		// "8000", is set and shown. Both branches set visibility because a reused row keeps the
		// visibility of its last entry.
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
		// Only "0" or null hides the icon.
		if (hot == null || hot.equals("0")) {
			holder.imgHot.setVisibility(View.GONE);
		} else {
			holder.imgHot.setVisibility(View.VISIBLE);
		}
		// The image-count flag follows the same rule as the hot flag: "2" shows the icon just as
		// "1" does.
		if (imgCount == null || imgCount.equals("0")) {
			holder.imgCom.setVisibility(View.GONE);
		} else {
			holder.imgCom.setVisibility(View.VISIBLE);
		}

		String url = list.get(position)
				.getCompany_logo();
		// Null, empty or "null" URLs fall back to default_img2. Setting it explicitly also
		// replaces whatever logo a reused row showed before.
		if (url != null) {
			if (url.equals("") || url.equals("null")) {
				holder.img_logo.setImageResource(R.drawable.default_img2);
			} else {
				// ImageLoader.getInstance() must have been initialised before this call;
				// displayImage loads the image asynchronously into the view.
				ImageLoader.getInstance().displayImage(url, holder.img_logo);
			}
		} else {
			holder.img_logo.setImageResource(R.drawable.default_img2);
		}

		return convertView;
	}

	/**
	 * 动态添加标签
	 */
	private void addTextViewLable(String name, FlowLayout layout) {
		// Labels here use 12dp text, 10dp side padding and 3dp top and bottom padding. Margins are
		// 5dp left, 15dp right and 3dp top and bottom, and the text colour is gray_edit_hint.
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
	 * Caches each row's child views once at inflation; getView reads it back from the tag whenever
	 * a row is reused.
	 */
	class ViewHolder {
		ImageView img_logo;
		TextView tv_positionTitle;
		TextView tv_companyName;
		TextView tv_refresh_more;
		TextView tv_salary;
		TextView tv_fullTime;
		TextView tv_education;
		TextView tv_city;
		FlowLayout gdv_positin;

		ImageView imgHot;
		ImageView imgCom;

	}

}
