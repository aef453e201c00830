/*
 * Binds fair-area job entries to rows, using a ViewHolder kept in each row's tag. Each row shows
 * the title, salary, city, education, an optional work type, a hot icon and an optional fair
 * status line. It also shows a résumé-delivery status with its own text and left icon, and a
 * FlowLayout of welfare labels. Welfare names arrive as plain strings from getPosinsureList, and
 * addTextViewLable turns each one into a label. Every bind rewrites these views, since a reused
 * row still shows its previous entry.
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
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.framework.project.application.BaseApplication;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;

import java.util.List;

/**
 * 招聘区职位
 *
 */
public class FairPositionListViewAdapter extends BaseAdapter {

	Context context;
	List<PositionInfo> list;

	public FairPositionListViewAdapter(Context context,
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
		// Only a null convertView inflates a new row and performs the lookups; a reused row takes
		// its holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_fairposition, null);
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
					.findViewById(R.id.grv_companydetail_welfare);
			holder.ly_commpanyposition = (LinearLayout) convertView
					.findViewById(R.id.ly_commpanyposition);
			holder.tv_sendresum_fair = (TextView) convertView
					.findViewById(R.id.tv_sendresum_fair);
			holder.img_listview_hot = (ImageView) convertView
					.findViewById(R.id.img_listview_hot);
			holder.tv_positionaddress_fair = (TextView) convertView
					.findViewById(R.id.tv_positionaddress_fair);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getIshot must hold a decimal integer: "1" parses to 1 and "0" to 0. Null, empty or
		// non-numeric text makes parseInt throw NumberFormatException.
		int hot = Integer.parseInt(list.get(position).getIshot());
		// The icon is set when hot is above zero and cleared otherwise.
		if (hot > 0) {
			holder.img_listview_hot.setImageResource(R.drawable.hot_min);
		} else {
			holder.img_listview_hot.setImageDrawable(null);
		}
		// An empty fair status hides the view; any other status shows it.
		if (!"".equals(list.get(position).getFair_status())) {
			holder.tv_positionaddress_fair.setVisibility(View.VISIBLE);
			holder.tv_positionaddress_fair.setText(list.get(position)
					.getFair_status());
		} else {
			holder.tv_positionaddress_fair.setVisibility(View.GONE);
		}
		// Each of the codes "0" to "3" picks its own status text and matching left drawable.
		// setCompoundDrawablesWithIntrinsicBounds sizes each drawable to its own intrinsic bounds.
		// The constant is on the left of equals, so a null status matches no branch instead of
		// throwing.
		String resumeapplystatus = list.get(position).getFair_resum_status();
		if ("0".equals(resumeapplystatus)) {
			holder.tv_sendresum_fair.setText("简历停止投递");
			holder.tv_sendresum_fair
					.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication.getContext().getResources()
									.getDrawable(R.drawable.resum_send_company0),
							null, null, null);
		} else if ("1".equals(resumeapplystatus)) {
			holder.tv_sendresum_fair.setText("简历预投递");
			holder.tv_sendresum_fair
					.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication.getContext().getResources()
									.getDrawable(R.drawable.resum_send_company1),
							null, null, null);
		} else if ("2".equals(resumeapplystatus)) {
			holder.tv_sendresum_fair.setText("简历现场投递");
			holder.tv_sendresum_fair
					.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication.getContext().getResources()
									.getDrawable(R.drawable.resum_send_company2),
							null, null, null);
		} else if ("3".equals(resumeapplystatus)) {
			holder.tv_sendresum_fair.setText("简历仍可投递");
			holder.tv_sendresum_fair
					.setCompoundDrawablesWithIntrinsicBounds(
							BaseApplication.getContext().getResources()
									.getDrawable(R.drawable.resum_send_company3),
							null, null, null);
		}

		// On every bind the welfare container is made not clickable, not pressed and disabled.
		// Each label added to it is still made clickable and focusable on its own.
		holder.gdv_positin.setClickable(false);
		holder.gdv_positin.setPressed(false);
		holder.gdv_positin.setEnabled(false);
		List<String> posinsureList = list.get(position).getPosinsureList();
		// Emptied before refilling because a reused row keeps its last entry's labels. An empty
		// list leaves no labels, and the container's visibility is not touched here.
		holder.gdv_positin.removeAllViews();
		for (int i = 0; i < posinsureList.size(); i++) {
			String name = posinsureList.get(i);
			addTextViewLable(name, holder.gdv_positin);
		}
		// City, education, title and salary are set without checks, so empty values show as empty
		// text. Only the work type is hidden, when it is empty or the literal "null".
		holder.tv_city.setText(list.get(position).getCity());
		holder.tv_education.setText(list.get(position).getEducation());
		if (list.get(position).getFull_time().equals("")
				|| list.get(position).getFull_time().equals("null")) {
			holder.tv_fullTime.setVisibility(View.GONE);
		} else {
			holder.tv_fullTime.setVisibility(View.VISIBLE);
			holder.tv_fullTime.setText(list.get(position).getFull_time());
		}
		holder.tv_positionTitle.setText(list.get(position)
				.getPosition_title());
		holder.tv_salary.setText(list.get(position).getSalary());

		return convertView;
	}

	/**
	 * 动态添加标签
	 */
	private void addTextViewLable(String name, FlowLayout layout) {
		// These labels use 15dp side padding, 5dp top and bottom padding, a 5dp margin on every
		// side and the gray_zi colour, with sizes converted by PixelUtils.dip2px.
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int textPaddingV = PixelUtils.dip2px(context, 5f);
		int textPaddingH = PixelUtils.dip2px(context, 15f);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
		tv.setBackgroundResource(R.drawable.shape_tv);
		tv.setTextColor(context.getResources().getColor(R.color.gray_zi));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(textPaddingV, textPaddingV, textPaddingV,
				textPaddingV);
		// Once the layout has a child, each new label goes before the current last child, so the
		// first label added ends up last. Adding A, B, C in that order gives B, C, A.
		if (layout.getChildCount() > 0) {
			layout.addView(tv, layout.getChildCount() - 1, params);
		} else {
			layout.addView(tv, params);
		}
	}

	/**
	 * Per-row cache of child views, filled once at inflation and read back from the tag on reuse.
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
		LinearLayout ly_commpanyposition;
		ImageView img_listview_hot;
	}

}
