/*
 * Lists education entries, each row showing school, major, degree and a start–end period, with an
 * edit icon that opens EditEduInfoActivity for that entry through EduListAdapterItemClickListener.
 * Row views are recycled, with their holder kept in the view's tag. Dates of the form
 * year-month-day are shown as year and month with the 年 and 月 suffixes, and a missing end date is
 * shown as 至今.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.EduBean;

import java.util.List;

/**
 * Description ：教育信息适配器
 */
public class EduListAdapter extends BaseAdapter {

    /**
     * Context and list are package-private because EduListAdapterItemClickListener reads both to
     * start the edit screen.
     */
    Context context;
    List<EduBean> list;

    public EduListAdapter(Context context, List<EduBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0; rows read entries from list directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EduListAdapterViewHolder holder = null;
        // Child views are looked up once per inflated row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            holder = new EduListAdapterViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edu_list_layout,
                    null);
            holder.tv_scholl = (TextView) convertView
                    .findViewById(R.id.tv_item_edu_school);
            holder.tv_major = (TextView) convertView
                    .findViewById(R.id.tv_item_edu_major);
            holder.tv_start = (TextView) convertView
                    .findViewById(R.id.tv_item_edu_start);
            holder.tv_end = (TextView) convertView
                    .findViewById(R.id.tv_item_edu_end);
            holder.tv_degree = (TextView) convertView
                    .findViewById(R.id.tv_item_edu_degree);
            holder.img = (ImageView) convertView.findViewById(R.id.img_item_edu_edit);

            convertView.setTag(holder);
        } else {
            holder = (EduListAdapterViewHolder) convertView.getTag();
        }
        String startTime = list.get(position).getStart_time();
        String endTime = list.get(position).getEnd_time();
        String startTime1 = "";
        String endTime1 = "";


        // Empty, the literal "null" and "0000-00-00" leave the start blank; otherwise the first
        // two dash-separated parts are used, e.g. "2015-09-01" becomes "2015年09月", which needs at
        // least one dash in the value.
        if (startTime != null) {
            if (!startTime.equals("") && !startTime.equals("null") && !startTime.equals("0000-00-00")) {

                String[] s = startTime.split("-");
                startTime1 = s[0] + "年" + s[1] + "月";
            }
        }


        // Same formatting as the start date, but every absent form, including null, shows 至今
        // instead of a blank.
        if (endTime != null) {
            if (!endTime.equals("") && !endTime.equals("null") && !endTime.equals("0000-00-00")) {
                String[] s = endTime.split("-");
                endTime1 = s[0] + "年" + s[1] + "月";
            } else {
                endTime1 = "至今";
            }
        } else {
            endTime1 = "至今";
        }




        holder.tv_scholl.setText(list.get(position).getSchool_text());
        holder.tv_major.setText(list.get(position).getMajor_text());
        holder.tv_start.setText(startTime1);
        holder.tv_end.setText(endTime1);
        holder.tv_degree.setText(list.get(position).getEducation_text());

        // A new listener is attached on each bind so a click carries the position of the entry
        // currently bound to this row.
        holder.img.setOnClickListener(new EduListAdapterItemClickListener(this, position));

        return convertView;
    }

}
