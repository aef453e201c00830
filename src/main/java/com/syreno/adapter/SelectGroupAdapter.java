/*
 * Shows the names of a list of SelectGroupInfo items and highlights the row whose index equals
 * selectedPosition. getView colors every row as either selected or not, so changing the index and
 * rebinding moves the highlight. updataAdapter does both steps. setSelectedPosition and
 * setGroupInfos only replace fields, and visible rows keep their old look until the list view next
 * rebinds them.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bean.SelectGroupInfo;
import com.syreno.bistonesurvey.R;

import java.util.List;

/**
 * Placed on the class so the null-root inflate in getView raises no lint warning.
 */
@SuppressLint("InflateParams")
public class SelectGroupAdapter extends BaseAdapter
{
    private Context context;
    LayoutInflater inflater;
    private List<SelectGroupInfo> groupInfos;
    /**
     * Index of the highlighted row; a value outside 0 to getCount() - 1 simply highlights nothing.
     */
    private int selectedPosition;
    int last_item;

    public SelectGroupAdapter(Context context, List<SelectGroupInfo> groupInfos, int selectedPosition)
    {
        this.context = context;
        this.groupInfos = groupInfos;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);

    }

    public List<SelectGroupInfo> getGroupInfos()
    {
        return groupInfos;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so callers must trigger a redraw
     * themselves.
     */
    public void setGroupInfos(List<SelectGroupInfo> groupInfos)
    {
        this.groupInfos = groupInfos;
    }

    @Override
    public int getCount()
    {
        return groupInfos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return groupInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids follow the row's place in the list rather than its
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.select_groups_item, null);
            viewHolder = new ViewHolder();
            viewHolder.group_tv = (TextView) convertView.findViewById(R.id.tv_select_groups);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both colors, because a reused view may still carry the highlight from
        // the row it showed before.
        if (position == selectedPosition)
        {
            viewHolder.group_tv.setBackgroundColor(context.getResources().getColor(R.color.select_listpress));
            viewHolder.group_tv.setTextColor(context.getResources().getColor(R.color.select_textpress));
        }
        else
        {
            viewHolder.group_tv.setBackgroundColor(context.getResources().getColor(R.color.select_listnopress));
            viewHolder.group_tv.setTextColor(context.getResources().getColor(R.color.select_textnopress));
        }
        viewHolder.group_tv.setText(groupInfos.get(position).getName());
        return convertView;
    }

    public static class ViewHolder
    {
        public TextView group_tv;
    }

    /**
     * Stores the new index and then notifies, so every visible row is rebound and recolored; for
     * example, calling it with 2 moves the highlight from the old row to the third row.
     */
    public void updataAdapter(int position)
    {
        setSelectedPosition(position);
        notifyDataSetChanged();
    }

    /**
     * Changes only the field; call updataAdapter instead when the visible rows must change at
     * once.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }
}
