/*
 * Shows a list of PositionInfo records as rows inflated from listview_item_position. getView
 * inflates a row once, keeps its child views in a ViewHolder stored as the row's tag, and on every
 * call rewrites each view from the record at that position, so a reused row does not keep data
 * from an earlier one. Numeric string fields are parsed to choose icons, and the resume status
 * code picks a label and a drawable. Each benefit string becomes a tag built by addTextViewLable,
 * and the company logo is loaded through Universal Image Loader.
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
import android.widget.TextView;

import com.framework.project.application.BaseApplication;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PositionListAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows, to build the tag TextViews and to read their colors.
	 */
	Context context;
	/**
	 * Held by reference as passed in; getCount and getView read it on every call.
	 */
	List<PositionInfo> list;
	
	public PositionListAdapter(Context context, List<PositionInfo> list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// An empty list gives zero rows.
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0 for all; row data is read from
		// list only inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// convertView is null only when the ListView has no row to reuse. The layout is then
		// inflated and its views are looked up once and kept in the holder tag, so later binds
		// skip findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			// With a null parent, the layout_ attributes on the item layout's root are not applied
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_position, null);
			holder.img_logo = (ImageView)convertView.findViewById(R.id.img_listview_logo);
			holder.tv_city = (TextView)convertView.findViewById(R.id.tv_listview_city);
			holder.tv_companyName = (TextView)convertView.findViewById(R.id.tv_listview_componyname);
			holder.tv_education = (TextView)convertView.findViewById(R.id.tv_listview_education);
			holder.tv_fullTime = (TextView)convertView.findViewById(R.id.tv_listview_fulltime);
			holder.gdv_positin = (FlowLayout)convertView.findViewById(R.id.grv_position_list);
			holder.tv_positionTitle = (TextView)convertView.findViewById(R.id.tv_listview_positionname);
			holder.tv_salary = (TextView)convertView.findViewById(R.id.tv_listview_salary);
			holder.tv_foraddress_position = (TextView)convertView.findViewById(R.id.tv_foraddress_position);
			holder.tv_sendresum_position = (TextView)convertView.findViewById(R.id.tv_sendresum_position);
			
			holder.ly_postOrcollect = (LinearLayout)convertView.findViewById(R.id.ly_position_select);
			holder.tv_position_post = (TextView)convertView.findViewById(R.id.tv_position_post);
			holder.tv_position_collect= (TextView)convertView.findViewById(R.id.tv_position_collect);
			holder.img_listview_hot = (ImageView)convertView.findViewById(R.id.img_listview_hot);
			holder.img_listview_havaimg = (ImageView)convertView.findViewById(R.id.img_listview_havaimg);
			convertView.setTag(holder);
		}else{
			// Every row this adapter creates gets a holder as its tag, so the cast finds one.
			holder = (ViewHolder)convertView.getTag();
		}
		
		// getIshot must be a decimal integer string: null or "" makes Integer.parseInt throw
		// NumberFormatException out of getView.
		int hot=Integer.parseInt(list.get(position).getIshot());
		// The hot icon is set when positive and cleared otherwise, so a reused row does not keep
		// the icon from an earlier position.
		if(hot>0){
			holder.img_listview_hot.setImageResource(R.drawable.hot_min);
		}else{
			holder.img_listview_hot.setImageDrawable(null);
		}
		// Same parsing rule as getIshot; a value such as "3" shows the image-count icon, while "0"
		// clears it.
		int img=Integer.parseInt(list.get(position).getImgcount());
		if (img>0) {
			holder.img_listview_havaimg.setImageResource(R.drawable.img_min);
		}else{
			holder.img_listview_havaimg.setImageDrawable(null);
		}
		
		String resumeapplystatus=list.get(position).getFair_resum_status();
		
		// Compared as "0".equals(status), so a null status matches no branch instead of throwing.
		if("0".equals(resumeapplystatus)){//简历停止投递
			holder.tv_sendresum_position.setText("简历停止投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company0), null, null, null);
		}else if("1".equals(resumeapplystatus)){//简历预投递
			holder.tv_sendresum_position.setText("简历预投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company1), null, null, null);
		}else if("2".equals(resumeapplystatus)){//简历现场投递
			holder.tv_sendresum_position.setText("简历现场投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company2), null, null, null);
		}else if("3".equals(resumeapplystatus)){//简历仍可投递
			holder.tv_sendresum_position.setText("简历仍可投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company3), null, null, null);
		}
		
		holder.tv_city.setText(list.get(position).getCity());
		holder.tv_companyName.setText(list.get(position).getCompany_name());
		holder.tv_education.setText(list.get(position).getEducation());
		// equals is called on the returned value, so getFull_time must not be null here; both ""
		// and the text "null" hide the view.
		if(list.get(position).getFull_time().equals("")||list.get(position).getFull_time().equals("null")){
			// Hidden here; the else branch makes it visible again when a recycled row has a value.
			holder.tv_fullTime.setVisibility(View.GONE);
		}else{
			holder.tv_fullTime.setVisibility(View.VISIBLE);
			holder.tv_fullTime.setText(list.get(position).getFull_time());
		}
		List<String> posinsureList=list.get(position).getPosinsureList();
		// Clears the labels left from the previous use of this view; without it, tags would pile
		// up each time the row is rebound.
		holder.gdv_positin.removeAllViews();
		
		if(posinsureList.size()>0){
			holder.gdv_positin.setVisibility(View.VISIBLE);
			for (int i = 0; i < posinsureList.size(); i++) {
				String name = posinsureList.get(i);
				addTextViewLable(name,holder.gdv_positin);
			}
		}else{
			// Like the working-hours view, this is set back to VISIBLE above when a reused row
			// has tags.
			holder.gdv_positin.setVisibility(View.GONE);
		}

		// null, "" and the text "null" all show default_img2; any other string is passed to
		// ImageLoader, which fills img_logo asynchronously.
		String url = list.get(position).getCompany_logo();
		if(url!=null){
			if(url.equals("")||url.equals("null")){
				holder.img_logo.setImageResource(R.drawable.default_img2);
			}else{
				ImageLoader.getInstance().displayImage(url, holder.img_logo);
			}
		}else{
			holder.img_logo.setImageResource(R.drawable.default_img2);
		}
		holder.tv_positionTitle.setText(list.get(position).getPosition_title());
		holder.tv_salary.setText(list.get(position).getSalary());
		// Only "" hides the fair-location view. A null value passes this check and leaves the view
		// visible with empty text, since TextView shows null as "".
		if(!"".equals(list.get(position).getFair_status())){
			holder.tv_foraddress_position.setVisibility(View.VISIBLE);
			holder.tv_foraddress_position.setText(list.get(position).getFair_status());
		}else{
			holder.tv_foraddress_position.setVisibility(View.GONE);
		}
		
		return convertView;
	}  
	
	/**
	 * Builds one tag: a 12dp centered TextView with a shape_tv background and gray_zi text.
	 * Padding is 10dp horizontal and 3dp vertical. Margins are 5dp left, 15dp right and 3dp top
	 * and bottom. Each size is converted to pixels by PixelUtils.dip2px.
	 */
	private void addTextViewLable(String name, FlowLayout layout) {
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int textPaddingV = PixelUtils.dip2px(context, 3);
		int textPaddingH = PixelUtils.dip2px(context, 10);
		int textPaddingL = PixelUtils.dip2px(context, 5);
		int textPaddingR = PixelUtils.dip2px(context, 15);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
		tv.setBackgroundResource(R.drawable.shape_tv);
		tv.setTextColor(context.getResources().getColor(
				R.color.gray_zi));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(textPaddingL, textPaddingV, textPaddingR, textPaddingV);
		// With children already present, the new label goes in before the last one. For names A,
		// B, C the layout becomes [A], then [B, A], then [B, C, A], so the first name ends up
		// last.
		if (layout.getChildCount() > 0) {
			layout.addView(tv, layout.getChildCount() - 1, params);
		} else {
			layout.addView(tv, params);
		}

	}  

	/**
	 * Holds one row's child views so getView can rebind the row without searching its view tree
	 * again.
	 */
	class ViewHolder{
		ImageView img_logo;
		TextView tv_companyName;	//公司名字
		TextView tv_positionTitle; //岗位名字
		TextView tv_salary;			//岗位工资
		TextView tv_city;			//地址
		TextView tv_education;		//学历
		TextView tv_fullTime;		//上班时间
		TextView tv_insure;			//五险一金
		TextView tv_only;			//独生子女
		TextView tv_jobfair;        //招聘会
		TextView tv_holiday;        //节假与待遇
		
		TextView tv_foraddress_position;    //招聘会地址
		TextView tv_sendresum_position;		//简历投递状态
		
		LinearLayout ly_postOrcollect;      //投递简历或收藏
		TextView tv_position_post;          //投递简历
		TextView tv_position_collect;       //收藏
		FlowLayout gdv_positin;
		ImageView img_listview_hot;			//hot的ImageView
		ImageView img_listview_havaimg;			//img的ImageView
	}
}
