/*
 * Adapts a list of PositionInfo entries into rows of collected positions. Each row's apply button
 * gets its text, background, colour and enabled state from the entry's collect tag, fair id, fair
 * resume status and apply flag. The row also shows hot and picture icons, a logo, welfare labels
 * and optional detail fields. getView builds or reuses a row through ViewHolder and rewrites its
 * fields for the current entry; welfare labels are rebuilt by addTextViewLable into the emptied
 * FlowLayout. The two buttons post an EventBus Message, "post" to apply or "collect" to drop the
 * collection, carrying the row position and the entry's id.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.framework.project.utils.Message;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 收藏职位：主要是显示标签; 三种状态：1、已过期  2：行业宣讲会 （1：预投递，2：现场投递，3仍可投递，0停止投递）  3、其他职位
 */
public class CollectPositinAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read colours and create the label TextViews.
	 */
	Context context;
	//数据源
	List<PositionInfo> list;
	View view;

	/**
	 * The list is kept by reference, so getCount and getView read the caller's list as it stands
	 * at each call, and a position always indexes straight into it.
	 */
	public CollectPositinAdapter(Context context,List<PositionInfo> list,View view) {
		this.context = context;
		this.list = list;
		this.view = view;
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
		// On first use a row is inflated and its child views are found and stored as the row's
		// tag; a recycled row gets them back through getTag without searching the layout again.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root's XML layout params are not applied
			// against a parent, which is why the InflateParams lint warning is suppressed.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_collect, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_listview_logo);
			holder.img_tag = (ImageView) convertView.findViewById(R.id.img_tag);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_listview_city);
			holder.tv_companyName = (TextView) convertView.findViewById(R.id.tv_listview_componyname);
			holder.tv_education = (TextView) convertView.findViewById(R.id.tv_listview_education);
			holder.tv_fullTime = (TextView) convertView.findViewById(R.id.tv_listview_fulltime);
			holder.tv_positionTitle = (TextView) convertView.findViewById(R.id.tv_listview_jobtitle);
			holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_listview_salary);
			holder.tv_post = (TextView) convertView.findViewById(R.id.tv_collect_post);
			holder.tv_cancle = (TextView) convertView.findViewById(R.id.tv_collect_cancle);
			holder.gdv_invite = (FlowLayout) convertView.findViewById(R.id.grv_collect);

			holder.imgHot = (ImageView) convertView.findViewById(R.id.img_listview_hot);
			holder.imgCom = (ImageView) convertView.findViewById(R.id.img_listview_haveimg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// fairID is final so the click listener below can capture it; null, "0", "null" and "" all
		// mean no fair, which is handled as an ordinary position.
		final String fairID = list.get(position).getFairId();
		String tag = list.get(position).getCOLLECT_TAG();

		// 职位已过期
		if (tag != null && tag.equals("OVERDUE")) {
			holder.img_tag.setVisibility(View.VISIBLE);
			holder.tv_post.setBackgroundResource(R.drawable.selector_tv_gray_cancle);
			holder.tv_post.setText("停止投递");
			holder.tv_post.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
			holder.tv_post.setEnabled(false);
		} 
		// 未过期职位：NORMAL（正常投递）
		else if (tag != null && tag.equals("NORMAL")) {
			holder.img_tag.setVisibility(View.GONE);
			// 判断是否是一般职位
			if(fairID != null){
				// For an ordinary position the apply flag alone decides: getApply() == 1 means
				// already applied, shown as a disabled grey button, and any other value gives the
				// enabled blue apply-now button.
				if(fairID.equals("0") || fairID.equals("null") || fairID.equals("")){
					// 是否可以投递
					if (list.get(position).getApply() == 1) {
						holder.tv_post.setBackgroundResource(R.drawable.selector_tv_gray_cancle);
						holder.tv_post.setText("已投递");
						holder.tv_post.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
						holder.tv_post.setEnabled(false);
					} else {
						holder.tv_post.setBackgroundResource(R.drawable.selector_tv_blue_yes);
						holder.tv_post.setText("立即投递");
						holder.tv_post.setEnabled(true);
						holder.tv_post.setTextColor(context.getResources().getColor(R.color.title_bar));
					}
					
				}
				// 判断简历投递状态
				else{
					// For a fair position the fair resume status picks the button: "0" stops
					// applying, "1" and "3" fall back to the apply flag as for ordinary positions,
					// and "2" means on-site only. The tests are separate ifs, but at most one of
					// them can match a given value.
					String resumeStatus = list.get(position).getFair_resum_status();
					// 0 简历停止投递
					if(resumeStatus.equals("0")){
						holder.tv_post.setBackgroundResource(R.drawable.selector_tv_gray_cancle);
						holder.tv_post.setText("停止投递");
						holder.tv_post.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
						holder.tv_post.setEnabled(false);
					}
					// 1 简历预投递
					// 3 简历仍可投递
					if(resumeStatus.equals("1") || resumeStatus.equals("3")){
						
						if(list.get(position).getApply() == 1){
							holder.tv_post.setBackgroundResource(R.drawable.selector_tv_gray_cancle);
							holder.tv_post.setText("已投递");
							holder.tv_post.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
							holder.tv_post.setEnabled(false);
						}else{
							holder.tv_post.setBackgroundResource(R.drawable.selector_tv_blue_yes);
							holder.tv_post.setText("立即投递");
							holder.tv_post.setEnabled(true);
							holder.tv_post.setTextColor(context.getResources().getColor(R.color.title_bar));
						}
						
					}
					// 2 简历现场投递
					if(resumeStatus.equals("2")){
						holder.tv_post.setBackgroundResource(R.drawable.selector_tv_gray_cancle);
						holder.tv_post.setText("现场投递");
						holder.tv_post.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
						holder.tv_post.setEnabled(false);
					}
					
				}
			}else{
				// 是否可以投递
				if (list.get(position).getApply() == 1) {
					holder.tv_post.setBackgroundResource(R.drawable.selector_tv_gray_cancle);
					holder.tv_post.setText("已投递");
					holder.tv_post.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));
					holder.tv_post.setEnabled(false);
				} else {
					holder.tv_post.setBackgroundResource(R.drawable.selector_tv_blue_yes);
					holder.tv_post.setText("立即投递");
					holder.tv_post.setEnabled(true);
					holder.tv_post.setTextColor(context.getResources().getColor(R.color.title_bar));
				}
			}
		}

		// ishot and imgcount are strings: "0" hides the matching icon and any other value shows
		// it. Both icons are set on every bind, so a recycled row never keeps the previous entry's
		// icons.
		String ishot = list.get(position).getIshot();
		String img_count = list.get(position).getImgcount();

		if (ishot.equals("0")) {
			holder.imgHot.setVisibility(View.GONE);
		} else {
			holder.imgHot.setVisibility(View.VISIBLE);
		}

		if (img_count.equals("0")) {
			holder.imgCom.setVisibility(View.GONE);
		} else {
			holder.imgCom.setVisibility(View.VISIBLE);
		}

		// An empty logo URL falls back to the bundled default image; otherwise ImageLoader loads
		// the URL asynchronously into the reused ImageView.
		if (!list.get(position).getCompany_logo().equals("")) {
			// ImageLoader中的displayImage方法实现图片载入
			ImageLoader.getInstance().displayImage(list.get(position).getCompany_logo(), holder.img_logo);

		} else {
			holder.img_logo.setImageResource(R.drawable.default_img2);
		}
		// 福利信息，可能有多个
		holder.gdv_invite.removeAllViews();
		// On a non-empty list the FlowLayout is shown again, since an earlier empty row may have
		// hidden it before recycling. Each entry's "position_welfare" value
		// becomes one label.
		if (list.get(position).getInsureList().size() > 0) {
			holder.gdv_invite.setVisibility(View.VISIBLE);
			for (int i = 0; i < list.get(position).getInsureList().size(); i++) {
				String name = list.get(position).getInsureList().get(i).get("position_welfare");
				addTextViewLable(name, holder.gdv_invite);
			}
		} else {
			holder.gdv_invite.setVisibility(View.GONE);
		}

		holder.tv_positionTitle.setText(list.get(position).getPosition_title());

		holder.tv_companyName.setText(list.get(position).getCompany_name());

		// Salary, job type, education and city follow one rule: null, "" or the literal text
		// "null" hides the view, and anything else sets the text and shows the view again.
		String salary = list.get(position).getSalary();
		String type = list.get(position).getFull_time();
		String edu = list.get(position).getEducation();
		String city = list.get(position).getCity();
		// 薪水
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
		// 工作类型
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
		// 学历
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
		// 城市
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

		// 投递按钮：通过EventBus发送投递消息
		holder.tv_post.setOnClickListener(new View.OnClickListener() {
			// A new listener replaces the old one on every bind and captures this bind's position
			// and fairID, so a recycled row posts its current entry. Ordinary positions send
			// fairId "0" with applyType "0"; fair positions send the entry's own fair id with
			// applyType "2".
			@Override
			public void onClick(View v) {
				// 投递
				if(fairID != null){
					// 是否属于宣讲会
					if(fairID.equals("0") || fairID.equals("null") || fairID.equals("")){
						//普通投递
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						bundle.putString("id", list.get(position).getIdP());
						bundle.putString("fairId", "0");
						bundle.putString("applyType", "0");
						Message msg = new Message("post", bundle);
						EventBus.getDefault().post(msg);
					}
					// 宣讲会投递
					else{
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						bundle.putString("id", list.get(position).getIdP());
						bundle.putString("fairId", list.get(position).getFairId());
						bundle.putString("applyType", "2");
						Message msg = new Message("post", bundle);
						EventBus.getDefault().post(msg);
					}
				}else{
					//普通投递
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putString("id", list.get(position).getIdP());
					bundle.putString("fairId", "0");
					bundle.putString("applyType", "0");
					Message msg = new Message("post", bundle);
					EventBus.getDefault().post(msg);
				}
				
			}
		});
		
		

		// 取消收藏
		holder.tv_cancle.setOnClickListener(new View.OnClickListener() {
			// Sends only the position and id in a "collect" Message; this adapter does not remove
			// the row from list itself.
			@Override
			public void onClick(View v) {
				// 通过EventBus发送取消收藏消息
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putString("id",list.get(position).getIdP());
				Message msg = new Message("collect", bundle);
				EventBus.getDefault().post(msg);
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views; the holder is stored as the row's tag so it is created once
	 * per inflated row.
	 */
	class ViewHolder {
		// logo,【已过期】标签
		ImageView img_logo, img_tag;

		// 城市，公司名称，学历，全职，工作名称，薪水，投递，取消收藏
		TextView tv_city, tv_companyName, tv_education, tv_fullTime, tv_positionTitle, tv_salary, tv_post, tv_cancle, tv_holiday, tv_jobfair, tv_insure, tv_only;

		// 福利
		FlowLayout gdv_invite;

		ImageView imgHot, imgCom;
	}

	/**
	 * Builds one clickable, focusable, centred 12dp grey label with 10dp side padding and 3dp top
	 * and bottom padding. Its margins are 5dp left, 15dp right and 3dp top and bottom, and every
	 * size goes through PixelUtils.dip2px.
	 */
	private void addTextViewLable(String name, FlowLayout flowPro) {
		TextView tvLable = new TextView(context);
		tvLable.setText(name);
		tvLable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		tvLable.setClickable(true);
		tvLable.setFocusable(true);
		tvLable.setGravity(Gravity.CENTER);

		int paddingTB = PixelUtils.dip2px(context, 3);
		int paddingLR = PixelUtils.dip2px(context, 10);
		// lable的间隔值
		int layoutL = PixelUtils.dip2px(context, 5);
		int layoutR = PixelUtils.dip2px(context, 15);

		tvLable.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
		tvLable.setBackgroundResource(R.drawable.shape_tv);
		tvLable.setTextColor(context.getResources().getColor(R.color.gray_edit_hint));

		// Linearlayout设置间隔值
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(layoutL, paddingTB, layoutR, paddingTB);

		// A new label goes in before the current last child, so the first label added stays last.
		// Adding A, B, C gives [A]; then B at index 0 gives [B, A]; then C at index 1 gives [B, C,
		// A].
		if (flowPro.getChildCount() > 0) {
			flowPro.addView(tvLable, flowPro.getChildCount() - 1, layoutParams);
		} else {
			flowPro.addView(tvLable, layoutParams);
		}

	}

}
