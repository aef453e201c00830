/*
 * Adapts a list of CompanyListInfo beans into rows of the same company-list layout used for fair
 * companies. Seven getter values are copied straight into the row's text views, with no null,
 * empty or status handling. getView inflates or reuses a row through ViewHolder and then sets
 * every text field, so a recycled row always shows the current entry's text.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bean.CompanyListInfo;
import com.syreno.bistonesurvey.R;

import java.util.List;

/*
 * 招聘会Listview适配器
 */
public class CompanyListViewAdapter extends BaseAdapter {
	// 数据源
	List<CompanyListInfo> list;
	// 上下文
	Context context;

	/**
	 * Keeps the caller's list by reference; getCount and getView read it directly by position.
	 */
	public CompanyListViewAdapter(Context context, List<CompanyListInfo> list) {
		super();
		this.list = list;
		this.context = context;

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
		// Prints the position to standard output on every getView call.
		System.out.println("position===" + position);
		// 声明一个ViewHolder;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_companylist, null);

			holder.img_companyfair_logo = (ImageView) convertView.findViewById(R.id.img_companyfair_logo);
			holder.img_listview_must = (ImageView) convertView.findViewById(R.id.img_listview_must);
			holder.img_listview_hot = (ImageView) convertView.findViewById(R.id.img_listview_hot);
			holder.img_listview_map = (ImageView) convertView.findViewById(R.id.img_listview_map);
			holder.tv_companyname_fair = (TextView) convertView.findViewById(R.id.tv_companyname_fair);
			holder.tv_company_positioncount = (TextView) convertView.findViewById(R.id.tv_company_positioncount);
			holder.tv_companytype_fair = (TextView) convertView.findViewById(R.id.tv_companytype_fair);
			holder.tv_companyindustry_fair = (TextView) convertView.findViewById(R.id.tv_companyindustry_fair);
			holder.tv_companyaddress_fair = (TextView) convertView.findViewById(R.id.tv_companyaddress_fair);
			holder.tv_foraddress_fair = (TextView) convertView.findViewById(R.id.tv_foraddress_fair);
			// This id differs from tv_sendresum_companyfair, which CompanyListAdapter uses for its
			// resume label, although both adapters inflate listview_item_companylist.
			holder.tv_sendresum_fair = (TextView) convertView.findViewById(R.id.tv_sendresum_fair);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_companyname_fair.setText(list.get(position).getCompany_name());
		holder.tv_company_positioncount.setText(list.get(position).getPosition_count());
		holder.tv_companytype_fair.setText(list.get(position).getCompany_type());
		holder.tv_companyindustry_fair.setText(list.get(position).getCompany_industry());
		holder.tv_companyaddress_fair.setText(list.get(position).getCompany_address());
		// The venue view receives the fair status, and the resume view receives the fair resume
		// status string exactly as the bean returns it.
		holder.tv_foraddress_fair.setText(list.get(position).getFair_status());
		holder.tv_sendresum_fair.setText(list.get(position).getFair_resum_status());

		return convertView;
	}

	/**
	 * Holds one row's views, looked up once at inflation and kept as the row's tag.
	 */
	class ViewHolder {
		// 图片
		ImageView img_companyfair_logo, img_listview_must, img_listview_hot, img_listview_map;
		// 文本
		TextView tv_companyname_fair, tv_company_positioncount, tv_companytype_fair, tv_companyindustry_fair, tv_companyaddress_fair,
				tv_foraddress_fair, tv_sendresum_fair;

	}

}
