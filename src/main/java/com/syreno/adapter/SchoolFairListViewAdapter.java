/*
 * Binds a list of FairInfo beans to the same row layout used by SchoolFairAdapter, reusing rows
 * through a tag-stored ViewHolder. Each bean's getters supply ready-made strings that are copied
 * straight into the row's text views, with no parsing, fallback text or status icons. There is no
 * background selection either, so rows keep whatever the layout defines.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bean.FairInfo;
import com.syreno.bistonesurvey.R;

import java.util.List;

public class SchoolFairListViewAdapter extends BaseAdapter
{

    Context context;

    /**
     * Indexed directly by position in getView; getCount returns its size.
     */
    List<FairInfo> list;

    public SchoolFairListViewAdapter(Context context, List<FairInfo> list)
    {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // Writes each requested position to standard output on every bind.
        System.out.println("position===" + position);
        if (convertView == null)
        {
            holder = new ViewHolder();
            // The null root drops the row layout's own layout_ attributes; the lint warning about
            // this is silenced on the method.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_schoolfair, null);

            holder.tv_fair_location_distance = (TextView) convertView.findViewById(R.id.tv_fair_location_distance);
            holder.tv_commpany_count = (TextView) convertView.findViewById(R.id.tv_commpany_count);

            holder.tv_recruitmentTitle = (TextView) convertView.findViewById(R.id.tv_recruitmentTitle);
            holder.tv_holdTime = (TextView) convertView.findViewById(R.id.tv_holdTime);
            holder.tv_holdAddress = (TextView) convertView.findViewById(R.id.tv_holdAddress);
            holder.tv_organizers = (TextView) convertView.findViewById(R.id.tv_organizers);
            holder.tv_co_organizers_title = (TextView) convertView.findViewById(R.id.tv_co_organizers_title);
            holder.tv_co_organizers = (TextView) convertView.findViewById(R.id.tv_co_organizers);
            holder.tv_send_fair = (TextView) convertView.findViewById(R.id.tv_send_fair);

            // Later calls with this view take the else branch and read the cached holder back
            // instead of searching the view tree again.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each getter's value is set as is. The distance view is looked up but never filled here,
        // so it shows only what the layout itself provides.
        holder.tv_recruitmentTitle.setText(list.get(position).getRecruitmentTitle());
        holder.tv_commpany_count.setText(list.get(position).getCompanyCount());
        holder.tv_holdTime.setText(list.get(position).getHoldTime());
        holder.tv_holdAddress.setText(list.get(position).getHoldAddress());
        holder.tv_organizers.setText(list.get(position).getOrganizers());
        holder.tv_co_organizers.setText(list.get(position).getCorganizers());
        holder.tv_send_fair.setText(list.get(position).getSendFair());
        return convertView;
    }

    /**
     * Caches the row's TextViews; only some of the fields are assigned in getView.
     */
    class ViewHolder
    {
        TextView tv_recruitmentTitle;

        TextView tv_commpany_count;

        TextView tv_organizers;

        TextView tv_co_organizers_title;

        TextView tv_co_organizers;

        TextView tv_holdAddress;

        TextView tv_holdTime;

        TextView tv_fair_location_distance;

        TextView tv_careerObject_title;

        TextView tv_careerObject;

        TextView tv_fair_location_time;

        TextView tv_send_fair;

    }

}
