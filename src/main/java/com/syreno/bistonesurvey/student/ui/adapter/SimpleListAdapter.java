/*
 * Shows each ResumeBean's name in a row of item_simple_list. Rows are recycled through a tag-held
 * holder, and the list is read by reference on every call.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.ResumeBean;

import java.util.List;

/**
 * Plain list of resume titles, from which the user picks the resume to send.
 */
public class SimpleListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly on every call; changes show after notifyDataSetChanged.
     */
    private List<ResumeBean> list;

    public SimpleListAdapter(Context context, List<ResumeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the list's current size.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so the caller maps a pick back through getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up; a reused row takes its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_list, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_simple_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Overwritten on every bind, because the reused row still holds an old title.
        holder.tvName.setText(list.get(position).getResumeName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
