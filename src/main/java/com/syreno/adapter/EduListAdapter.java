/*
 * Shows a résumé's education entries, one row per ResumeEduInfo, with school, major, start time,
 * end time and degree. Tapping a row's image opens EditEduInfoActivity for that entry. Rows are
 * reused through a ViewHolder kept in the view's tag, and every bind rewrites all five texts and
 * the click listener.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bean.ResumeEduInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.resume.EditEduInfoActivity;

import java.util.List;

/**
 * 简历管理教育经历列表;
 */
@SuppressLint("InflateParams")
public class EduListAdapter extends BaseAdapter {

    Context context;
    List<ResumeEduInfo> list;

    public EduListAdapter(Context context, List<ResumeEduInfo> list) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only when no row is offered for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_edu, null);
            holder.tv_scholl = (TextView) convertView
                    .findViewById(R.id.tv_edu_school);
            holder.tv_major = (TextView) convertView
                    .findViewById(R.id.tv_edu_major);
            holder.tv_start = (TextView) convertView
                    .findViewById(R.id.tv_edu_start);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_edu_end);
            holder.tv_degree = (TextView) convertView
                    .findViewById(R.id.tv_edu_degree);
            holder.img = (ImageView) convertView.findViewById(R.id.img_resume_edu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click listener captures this final copy. A new listener replaces the old one on each
        // bind, so a reused row always opens the entry it currently shows.
        final int index = position;
        holder.tv_scholl.setText(list.get(position).getSchoolName());
        holder.tv_major.setText(list.get(position).getMajor());
        holder.tv_start.setText(list.get(position).getBeginTime());
        holder.tv_end.setText(list.get(position).getEndTime());
        holder.tv_degree.setText(list.get(position).getDegree());

        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditEduInfoActivity.class);
                // The entry is passed as an extra under the key info, which compiles only if
                // ResumeEduInfo is Parcelable or Serializable. The integer 1 goes with it under
                // the key TAG.
                intent.putExtra("info", list.get(index));
                intent.putExtra("TAG", 1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's five text views and the image that takes the edit click.
     */
    class ViewHolder {
        TextView tv_scholl;
        TextView tv_major;
        TextView tv_start;
        TextView tv_end;
        TextView tv_degree;

        ImageView img;
    }
}
