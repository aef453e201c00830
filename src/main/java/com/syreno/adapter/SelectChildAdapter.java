/*
 * Lists a group's choices in select_child_item rows and colours one as selected. Each time a row
 * is drawn, its position is compared with selectedPosition.
 */
package com.syreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.bean.SelectChildInfo;
import com.syreno.bistonesurvey.R;

import java.util.List;

/**
 * The choices of the group picked in the fair search's two-level picker; the selected row is
 * highlighted as SelectGroupAdapter highlights its group.
 */
public class SelectChildAdapter extends BaseAdapter
{
    private Context context;
    private List<SelectChildInfo> childInfos;
    /**
     * Index of the highlighted row; a value outside 0 to count minus 1, such as -1, highlights
     * none.
     */
    private int selectedPosition;

    public SelectChildAdapter(Context context, List<SelectChildInfo> childInfos, int selectedPosition)
    {
        this.context = context;
        this.childInfos = childInfos;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount()
    {
        return childInfos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return childInfos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_child_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_select_child);
        // Every row sets both its background and text colour from the pressed or unpressed pair,
        // so a recycled view never keeps the look of its last row.
        boolean selected = position == selectedPosition;
        tv.setBackgroundColor(context.getResources().getColor(selected ? R.color.select_listpress : R.color.select_listnopress));
        tv.setTextColor(context.getResources().getColor(selected ? R.color.select_textpress : R.color.select_textnopress));
        tv.setText(childInfos.get(position).getName());
        return convertView;
    }

    /**
     * Only stores the index; the list redraws with the new highlight after notifyDataSetChanged is
     * called.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }
}
