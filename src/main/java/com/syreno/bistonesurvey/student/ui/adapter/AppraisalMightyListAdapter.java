/*
 * Shows one row per AppraisalPersonBean with its title, its content text, and its progress both as
 * a number and on a seek bar capped at 21. Rows are recycled through a ViewHolder kept in the
 * view's tag. The bar's maximum is set only once, when the row is first inflated.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.AppraisalPersonBean;

import java.util.List;

public class AppraisalMightyListAdapter extends BaseAdapter {
    ViewHolder holder = null;

    private List<AppraisalPersonBean> beans;
    private LayoutInflater inflater;

    public AppraisalMightyListAdapter(Context context, List<AppraisalPersonBean> beans) {
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // beans must not be null, because size() is called on it without a check.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and id 0, so callers cannot look rows up through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_personality, null);
            holder.type_name = (TextView) convertView.findViewById(R.id.type_name);
            holder.type_current_number = (TextView) convertView.findViewById(R.id.type_current_number);
            holder.type_content = (TextView) convertView.findViewById(R.id.type_content);
            holder.seekbar = (SeekBar) convertView.findViewById(R.id.seekBar1);
            // SeekBar clamps progress to its maximum. A progress of 25 would fill the bar while
            // the number still reads "25".
            holder.seekbar.setMax(21);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.type_name.setText(beans.get(position).getTitle());
        // Appending "" turns the int into text; setText with a bare int would treat it as a string
        // resource id.
        holder.type_current_number.setText(beans.get(position).getProgress() + "");
        holder.type_content.setText(beans.get(position).getContent());
        holder.seekbar.setProgress(beans.get(position).getProgress());
        return convertView;
    }

    private static class ViewHolder {
        TextView type_name;
        SeekBar seekbar;
        TextView type_current_number;
        TextView type_content;
    }
}
