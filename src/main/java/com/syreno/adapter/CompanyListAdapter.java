/*
 * Adapts a list of string maps, one per company at a job fair, into list rows. Each row gets hot
 * and picture icons from is_hot and imgcount, a rounded logo loaded by ImageLoader, and a
 * resume-status label with a matching icon. It also shows name, type, industry, address, venue and
 * job-count text, where a jobcount of "12" shows as 12个职位. getView inflates or reuses a row
 * through ViewHolder, then reads every value from that position's map by key. Since map values are
 * strings, is_hot and imgcount are parsed as integers, and the literal text "null" is handled like
 * an empty value for the logo and industry.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.project.application.BaseApplication;
import com.syreno.bistonesurvey.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class CompanyListAdapter extends BaseAdapter {

	// 数据源
	private List<Map<String,String>> list;
	/**
	 * Rebuilt with the same settings on every bind that has a usable logo URL, then passed to
	 * displayImage.
	 */
	private DisplayImageOptions options;
	// 上下文;
	Context context;

	/**
	 * Rows read the caller's list directly, first by position and then by key.
	 */
	public CompanyListAdapter(Context context,List<Map<String,String>> list) {
		super();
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
		 ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_companylist, null);
			holder.img_companyfair_logo = (ImageView) convertView.findViewById(R.id.img_companyfair_logo);
			holder.img_listview_hot = (ImageView) convertView.findViewById(R.id.img_listview_hot);
			holder.img_listview_map = (ImageView) convertView.findViewById(R.id.img_listview_map);
			holder.tv_companyname_fair = (TextView) convertView.findViewById(R.id.tv_companyname_fair);
			holder.tv_company_positioncount = (TextView) convertView.findViewById(R.id.tv_company_positioncount);
			holder.tv_companytype_fair = (TextView) convertView.findViewById(R.id.tv_companytype_fair);
			holder.tv_companyindustry_fair = (TextView) convertView.findViewById(R.id.tv_companyindustry_fair);
			holder.tv_companyaddress_fair = (TextView) convertView.findViewById(R.id.tv_companyaddress_fair);
			holder.tv_foraddress_fair = (TextView) convertView.findViewById(R.id.tv_foraddress_fair);
			holder.tv_sendresum_fair = (TextView) convertView.findViewById(R.id.tv_sendresum_companyfair);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 判断是否热招宣讲会
		if(list.get(position).get("is_hot") != null){
			// The value must be an integer string; any other text throws NumberFormatException.
			// When it is 0 or less, the icon is cleared.
			int hot = Integer.parseInt(list.get(position).get("is_hot"));
			if(hot > 0){
				holder.img_listview_hot.setImageResource(R.drawable.hot_min);
			}else{
				holder.img_listview_hot.setImageDrawable(null);
			}
		}
		// 判断是否有图片
		if(list.get(position).get("imgcount") != null){
			// The same parse rule and clearing as for is_hot apply here.
			int img = Integer.parseInt(list.get(position).get("imgcount"));
			if(img > 0){
				holder.img_listview_map.setImageResource(R.drawable.img_min);
			}else{
				holder.img_listview_map.setImageDrawable(null);
			}
		}
		// ImageLoader中的displayImage方法实现图片载入
		String url = list.get(position).get("logo_url");
		if(url != null){
			if (!url.equals("") && !url.equals("null")) {
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(15)) // 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象
				ImageLoader.getInstance().displayImage(url, holder.img_companyfair_logo,options);
			}else{
				holder.img_companyfair_logo.setImageResource(R.drawable.default_img);
			}
		}else{
			holder.img_companyfair_logo.setImageResource(R.drawable.default_img);
		}
		//简历投递状态
		String resumeapplystatus = list.get(position).get("resumeapplystatus");
		// A status outside "0" to "3" keeps the recycled text. A view hidden for a null status is
		// made visible again for a row with a status.
		if(resumeapplystatus != null){
			holder.tv_sendresum_fair.setVisibility(View.VISIBLE);
			//0:简历停止投递
			if("0".equals(resumeapplystatus)){
				holder.tv_sendresum_fair.setText("简历停止投递");
				holder.tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_company0), null, null, null);
			}else if("1".equals(resumeapplystatus)){
				holder.tv_sendresum_fair.setText("简历预投递");
				holder.tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_company1), null, null, null);
			}else if("2".equals(resumeapplystatus)){
				holder.tv_sendresum_fair.setText("简历现场投递");
				holder.tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_company2), null, null, null);
			}else if("3".equals(resumeapplystatus)){
				holder.tv_sendresum_fair.setText("简历仍可投递");
				holder.tv_sendresum_fair.setCompoundDrawablesWithIntrinsicBounds(BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_company3), null, null, null);
			}
		}else{
			holder.tv_sendresum_fair.setVisibility(View.GONE);
		}
		//公司名称
		holder.tv_companyname_fair.setText(list.get(position).get("name"));
		//公司性质
		holder.tv_companytype_fair.setText(list.get(position).get("nature_type"));
		//公司行业
		if(!list.get(position).get("sys_industry_id").equals("null") && !list.get(position).get("sys_industry_id").equals("")){
			// The industry value is shown as it is, and only when sys_industry_id is neither
			// "null" nor "".
			holder.tv_companyindustry_fair.setText(list.get(position).get("sys_industry_id"));
			holder.tv_companyindustry_fair.setVisibility(View.VISIBLE);
		}else{
			holder.tv_companyindustry_fair.setVisibility(View.GONE);
		}
		//公司地址
		holder.tv_companyaddress_fair.setText(list.get(position).get("address"));
		//宣讲会地址
		if(!"".equals(list.get(position).get("fair_ent_position"))){
			// A missing venue key gives null, which is not "", so this branch runs; setText(null)
			// then leaves the view empty but visible.
			holder.tv_foraddress_fair.setText(list.get(position).get("fair_ent_position"));
			holder.tv_foraddress_fair.setVisibility(View.VISIBLE);
		}else{
			holder.tv_foraddress_fair.setVisibility(View.GONE);
		}
		//公司发布职位数
		holder.tv_company_positioncount.setText(list.get(position).get("jobcount")+"个职位");
		return convertView;
	}

	/**
	 * Child views of one row, found once when the row is inflated and kept as the row's tag.
	 */
	class ViewHolder {
		ImageView img_companyfair_logo,img_listview_hot,img_listview_map;
		TextView tv_companyname_fair,tv_companytype_fair,tv_companyindustry_fair
			,tv_companyaddress_fair,tv_foraddress_fair,tv_sendresum_fair,tv_company_positioncount;
	}

}
