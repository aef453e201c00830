package com.syreno.bistonesurvey.student.utils.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

import java.util.List;

/**
 * Shows a list of {@link SortModel} names (schools, positions). With type 0 a letter header is
 * shown above an item whose sort letter differs from the item before it, so a list sorted by
 * letter gets one header per letter.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SortModel> list;
    /** 0: names with letter headers; any other value: names only. */
    private final int type;

    public SortAdapter(Context mContext, List<SortModel> list, int type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    /**
     * Shows the given list (e.g. the entries matching a search) instead of the current one.
     */
    public void updateListView(List<SortModel> list) {
        // The adapter keeps the given list itself; later changes to the old list are no longer
        // shown.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sortlist_item, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_schoolname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // A header shows only in type 0, and only on the first row of each letter.
        if (type == 0 && isFirstOfLetter(position)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            // Hiding is needed because a recycled row may still show a header from its earlier
            // position.
            holder.tvLetter.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Whether the item at position starts a run of its sort letter.
     */
    private boolean isFirstOfLetter(int position) {
        String letter = list.get(position).getSortLetters();
        // A row without a sort letter never gets a header.
        if (letter == null) {
            return false;
        }
        // For example, letters A, A, B, # give headers on rows 0, 2 and 3. A list not sorted by
        // letter can repeat a header.
        return position == 0 || !letter.equals(list.get(position - 1).getSortLetters());
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
