/*
 * Binds PositionInfo records to rows from listview_item_captureposition on the fair capture
 * details screen. Each row has post and collect buttons. getView keeps child views in a ViewHolder
 * tag and rewrites them on every bind. It parses the resume status, send status and collect flag
 * to set each button's text, style and enabled state. A click does no work itself; it posts a
 * Message with a Bundle on the default EventBus, carrying the row position and the ids read from
 * the list. addTextViewLable turns each benefit string into a tag inside the row's FlowLayout.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.project.application.BaseApplication;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairCaptureDetailsActivity;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;
import com.framework.project.utils.Message;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressLint("InflateParams")
public class PositionListViewAdapter extends BaseAdapter
{
	
	/**
	 * The hosting activity, used as the Context for inflating rows, building tags and reading
	 * drawables and colors.
	 */
	FairCaptureDetailsActivity context;
	/**
	 * Held by reference as passed in; getCount, getView and the click listeners all index into it.
	 */
	List<PositionInfo> list;
	
	public PositionListViewAdapter(FairCaptureDetailsActivity context, List<PositionInfo> list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null for every position, and getItemId returns 0 for all; rows read from list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the row's views only when no view is offered for reuse; otherwise
		// the cached holder is taken from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_captureposition, null);
			holder.tv_city = (TextView)convertView.findViewById(R.id.tv_listview_city);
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
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Parsed before any view changes, so a null or non-numeric status throws
		// NumberFormatException here. Values other than 0 to 3 match no branch and change neither
		// the status view nor the post button.
		int resumeapplystatus=Integer.parseInt(list.get(position).getFair_resum_status());
		
		// Code 0 disables posting whatever the send status; send status is not parsed in this
		// branch.
		if(resumeapplystatus==0){//简历停止投递
			holder.tv_sendresum_position.setText("简历停止投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company0), null, null, null);
	            holder.tv_position_post.setEnabled(false);
				holder.tv_position_post.setText("停止投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_gray_cancle));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.gray_zi));
		}else if(resumeapplystatus==1){//简历预投递
			holder.tv_sendresum_position.setText("简历预投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company1), null, null, null);
			// For codes 1, 2 and 3 the send status decides the post button. A value above 0, such
			// as "1", disables it with gray styling and 已投递, while "0" enables it with blue
			// styling and 立即投递. Enabled state is set in both cases, so a reused row takes the
			// current row's state.
			int apply=Integer.parseInt(list.get(position).getSend_position_status());
			if(apply>0){
				holder.tv_position_post.setEnabled(false);
				holder.tv_position_post.setText("已投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_gray_cancle));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.gray_zi));
			}else{
				holder.tv_position_post.setEnabled(true);
				holder.tv_position_post.setText("立即投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_blue_yes));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.title_bar));
			}
		}else if(resumeapplystatus==2){//简历现场投递
			holder.tv_sendresum_position.setText("简历现场投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company2), null, null, null);
			int apply=Integer.parseInt(list.get(position).getSend_position_status());
			if(apply>0){
				holder.tv_position_post.setEnabled(false);
				holder.tv_position_post.setText("已投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_gray_cancle));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.gray_zi));
			}else{
				holder.tv_position_post.setEnabled(true);
				holder.tv_position_post.setText("立即投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_blue_yes));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.title_bar));
			}
		}else if(resumeapplystatus==3){//简历仍可投递
			holder.tv_sendresum_position.setText("简历仍可投递");
			holder.tv_sendresum_position.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources()
					.getDrawable(R.drawable.resum_send_company3), null, null, null);
			int apply=Integer.parseInt(list.get(position).getSend_position_status());
			if(apply>0){
				holder.tv_position_post.setEnabled(false);
				holder.tv_position_post.setText("已投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_gray_cancle));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.gray_zi));
			}else{
				holder.tv_position_post.setEnabled(true);
				holder.tv_position_post.setText("立即投递");
				holder.tv_position_post.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_blue_yes));
				holder.tv_position_post.setTextColor(context.getResources().getColor(R.color.title_bar));
			}
		}
		
		// Above 0, for example "1", shows 取消收藏 in gray, while 0 shows 收藏 in blue; like the other
		// flags, it must be a decimal integer string.
		int favstatus=Integer.parseInt(list.get(position).getCollect());
		if(favstatus>0){
			holder.tv_position_collect.setText("取消收藏");
			holder.tv_position_collect.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_gray_cancle));
			holder.tv_position_collect.setTextColor(context.getResources().getColor(R.color.gray_zi));
		}else{
			holder.tv_position_collect.setText("收藏");
			holder.tv_position_collect.setBackground(context.getResources().getDrawable(R.drawable.selector_tv_blue_yes));
			holder.tv_position_collect.setTextColor(context.getResources().getColor(R.color.title_bar));
		}
		// The post and collect buttons are shown on every row.
		holder.ly_postOrcollect.setVisibility(View.VISIBLE);
		
		// A new listener replaces the old one on each bind, so a reused view reports its current
		// position. A disabled post button delivers no click. The click only posts a Message keyed
		// "postFair" with the position, the position id, the fair id and applyType "2"; whatever
		// subscribes to it carries out the request.
		holder.tv_position_post.setOnClickListener(new View.OnClickListener() {  
            @SuppressLint("NewApi")
			@Override  
            public void onClick(View v) {  
            	Bundle bundle=new Bundle();
            	bundle.putInt("position", position);
            	// list.get(position) runs when the user taps, not at bind time, so the ids come
            	// from whatever record holds that index then.
            	bundle.putString("id", list.get(position).getIdP());
            	bundle.putString("fairId", list.get(position).getFairId());
            	bundle.putString("applyType", "2");
     			Message msg = new Message("postFair", bundle);
     		    EventBus.getDefault().post(msg);
            }  
        }); 
		
		// Same pattern, keyed "collectFair" and carrying only the position and id. This adapter
		// never disables the collect button, so every collect click posts an event.
		holder.tv_position_collect.setOnClickListener(new View.OnClickListener() {  
            @SuppressLint("NewApi")
			@Override  
            public void onClick(View v) {  
            	Bundle bundle=new Bundle();
            	bundle.putInt("position", position);
            	bundle.putString("id", list.get(position).getIdP());
     			Message msg = new Message("collectFair", bundle);
     		    EventBus.getDefault().post(msg);
            }  
        });  
		
		holder.tv_city.setText(list.get(position).getCity());
		holder.tv_education.setText(list.get(position).getEducation());
		// Only null hides working hours here; "" or "null" text is shown as is. Rows with working
		// hours are made visible again, since views are recycled.
		if(list.get(position).getFull_time()!=null){
			holder.tv_fullTime.setText(list.get(position).getFull_time());
			holder.tv_fullTime.setVisibility(View.VISIBLE);
		}else{
			holder.tv_fullTime.setVisibility(View.GONE);
		}
		List<String> posinsureList=list.get(position).getPosinsureList();
		// Removes labels from the previous use of this view before new ones are added.
		holder.gdv_positin.removeAllViews();
		// Made visible first, then hidden if the list is empty or any name is "". For ["A", ""], A
		// is added, then the empty name hides the whole layout, so A is not shown either.
		holder.gdv_positin.setVisibility(View.VISIBLE);
		if(posinsureList.size()>0){
			for (int i = 0; i < posinsureList.size(); i++) {
				String name = posinsureList.get(i);
				if(!name.equals("")){
					addTextViewLable(name,holder.gdv_positin);
				}else{
					holder.gdv_positin.setVisibility(View.GONE);
				}
			}
		}else{
			holder.gdv_positin.setVisibility(View.GONE);
		}
		holder.tv_positionTitle.setText(list.get(position).getPosition_title());
		holder.tv_salary.setText(list.get(position).getSalary());
		String fair_ent_position=list.get(position).getFair_status();
		// Both null and empty hide the fair location; rows with a location make it visible again.
		if(fair_ent_position==null||fair_ent_position.equals("")){
			holder.tv_foraddress_position.setVisibility(View.GONE);
		}else{
			holder.tv_foraddress_position.setText(list.get(position).getFair_status());
			holder.tv_foraddress_position.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}  
	
	/**
	 * Builds one tag: a 12dp centered TextView with a shape_tv background and gray_zi text.
	 * Padding is 15dp horizontal and 5dp vertical, with 5dp margins on every side, all converted
	 * through PixelUtils.dip2px.
	 */
	private void addTextViewLable(String name, FlowLayout layout) {
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setClickable(true);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		int textPaddingV = PixelUtils.dip2px(context, 5);
		int textPaddingH = PixelUtils.dip2px(context, 15);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
		tv.setBackgroundResource(R.drawable.shape_tv);
		tv.setTextColor(context.getResources().getColor(
				R.color.gray_zi));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(textPaddingV, textPaddingV, textPaddingV, textPaddingV);
		// Inserts before the last child when one exists. Names A, B, C give [A], then [B, A], then
		// [B, C, A], so the first name ends up last.
		if (layout.getChildCount() > 0) {
			layout.addView(tv, layout.getChildCount() - 1, params);
		} else {
			layout.addView(tv, params);
		}

	}   

	/**
	 * Holds one row's child views so rebinding skips findViewById; stored as the row's tag.
	 */
	class ViewHolder{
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
	}
}
