/*
 * Fills item_hot_position rows from OrtherdataBean entries through three overridden hooks:
 * getListItemLayout inflates a row, initHolder finds its views, and bindData writes the title,
 * education, salary and city. The tag passed to the constructor controls the logo: "img" shows it
 * and null hides it. Empty optional fields hide their views, so rows from sparse records do not
 * show blank labels. setList replaces mList without asking the list to redraw.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.student.bean.OrtherdataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 其他职位列表数据源
 */
public class OtherPositionListAdapter extends BaseEzzAdapter {

	/**
	 * Only the most recently bound row's holder is kept here; bindData overwrites it on every
	 * call.
	 */
	private ViewHolder mHolder;
	private DisplayImageOptions mOptions;
	/**
	 * A constructor argument that chooses whether rows show the logo image.
	 */
	private String tag;

	public OtherPositionListAdapter(Context context, List<?> mList, String tag) {
		super(context, mList);

		this.tag = tag;

		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	@Override
	protected void bindData(IHolder holder, int position, View mConvertView) {
		mHolder = (ViewHolder) holder;
		// Each element of mList must be an OrtherdataBean, or this cast throws ClassCastException.
		final OrtherdataBean bean = (OrtherdataBean) mList.get(position);
		String title = bean.getTitle();
		String edu = bean.getEducation_text();
		String salary = bean.getSalary_text();
		String city = bean.getCity_id_2_text();

		// A tag of "img" makes the logo visible on every bound row, and a null tag hides it.
		if (tag != null) {
			if (tag.equals("img")) {
				mHolder.imgLogo.setVisibility(View.VISIBLE);
			}
		}else {
			mHolder.imgLogo.setVisibility(View.GONE);
		}
		// A null title clears whatever text the recycled view already held.
		if (title != null) {
			mHolder.tvTitle.setText(title);
		} else {
			mHolder.tvTitle.setText("");
		}
		// Education, salary and city are each shown only when they are non-empty. An empty value
		// hides its view.
		if (edu != null && !edu.equals("")) {
			// The view is made visible again because a recycled row may have hidden it for an
			// earlier record.
			mHolder.tvEdu.setText(edu);
			mHolder.tvEdu.setVisibility(View.VISIBLE);
		} else {
			mHolder.tvEdu.setVisibility(View.GONE);
		}
		if (salary != null && !salary.equals("")) {
			mHolder.tvSalary.setText(salary);
			mHolder.tvSalary.setVisibility(View.VISIBLE);
		} else {
			mHolder.tvSalary.setVisibility(View.GONE);
		}
		if (city != null && !city.equals("")) {
			mHolder.tvCity.setText(city);
			mHolder.tvCity.setVisibility(View.VISIBLE);
		} else {
			mHolder.tvCity.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected View getListItemLayout(View mConvertView, ViewGroup parent, LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.item_hot_position, null);
	}

	@Override
	protected IHolder initHolder(View convertView, int position) {
		ViewHolder holder = new ViewHolder();
		holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		holder.tvEnt = (TextView) convertView.findViewById(R.id.tvEnt);
		holder.tvSalary = (TextView) convertView.findViewById(R.id.tvSalary);
		holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
		holder.tvEdu = (TextView) convertView.findViewById(R.id.tvEdu);
		holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
		holder.imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
		return holder;
	}

	static class ViewHolder implements IHolder {
		TextView tvTitle;
		TextView tvEnt;
		TextView tvSalary;
		TextView tvType;
		TextView tvEdu;
		TextView tvCity;
		ImageView imgLogo;
	}
	
	/**
	 * This only replaces the list reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<String> mList) {
		this.mList = mList;
	}
}
