/*
 * Binds each SortModel's name to a row of item_select_list. Rows are reused through a holder kept
 * in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;

import java.util.List;

/**
 * Drop-down list of matching names (schools, majors) under an input; each row shows one
 * SortModel's name. The list is kept by reference: the caller refills it and calls
 * notifyDataSetChanged.
 */
public class SelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list object, not a copy; it must not be null, since getCount reads it directly.
     */
    private List<SortModel> list;

    public SelectAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The size is read live, so a refilled list shows its new length after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with attachToRoot false lets the ListView add the row itself, while the
            // parent still supplies the layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_list, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_select_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled row still shows its previous entry's
        // name.
        holder.tvName.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
