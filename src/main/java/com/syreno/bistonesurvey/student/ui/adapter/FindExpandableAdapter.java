/*
 * Shows provinces as groups and their cities as checkable children for picking intended cities. A
 * selection is recorded in three shared places: the city bean's checked flag, a chip TextView in
 * the FlowLayout, and an entry in listTextView, whose size is written to tvCount. The child and
 * chip click listeners read and change these package-private fields directly, then call
 * notifyDataSetChanged so the check boxes redraw from the beans. addTextViewLable creates a chip
 * and updates the layout, the list and the counter together.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.CityBean;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.FlowLayout;

import java.util.List;

/**
 * Description ：意向城市适配器
 */

public class FindExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    List<CityBean> list;
    /**
     * FlowLayout that receives one chip per selected city.
     */
    FlowLayout flyCity;
    /**
     * Chip views for the current selections, supplied by the caller; its size is the count shown
     * in tvCount.
     */
    List<TextView> listTextView;
    TextView tvCount;
    /**
     * Last holder used by getChildView or getGroupView; it is only read within the call that set
     * it.
     */
    FindExpandableAdapterViewHolder holder;

    public FindExpandableAdapter(Context context, List<CityBean> list,
                                 FlowLayout flyCity, List<TextView> listTextView, TextView tvCount) {
        super();
        this.context = context;
        this.list = list;
        this.flyCity = flyCity;
        this.listTextView = listTextView;
        this.tvCount = tvCount;

    }

    /**
     * Children and groups have no item objects or ids here; the row views read list directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Child and group rows use different layouts and fill different holder fields, so a child
        // holder's group fields stay null and the reverse.
        if (convertView == null) {
            holder = new FindExpandableAdapterViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_care_location_listview_child, null);
            holder.tvCity2 = (TextView) convertView.findViewById(R.id.childList0_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_childList0);
            convertView.setTag(holder);
        } else {
            holder = (FindExpandableAdapterViewHolder) convertView.getTag();
        }

        // The check box is set from the bean on every bind, so it follows changes the listeners
        // make before calling notifyDataSetChanged.
        holder.checkBox.setChecked(list.get(groupPosition).getCityList().get(childPosition).isChecked());
        holder.tvCity2.setText(list.get(groupPosition).getCityList().get(childPosition).getName());

        // Taps on the city name, not on the check box, toggle the selection.
        holder.tvCity2.setOnClickListener(new FindExpandableAdapterChildClickListener(this, groupPosition, childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getCityList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new FindExpandableAdapterViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_care_location_listview_group, null);
            holder.tvCity1 = (TextView) convertView.findViewById(R.id.groupList_tv);
            holder.imgUp = (ImageView) convertView.findViewById(R.id.groupList_iv);
            convertView.setTag(holder);
        } else {
            holder = (FindExpandableAdapterViewHolder) convertView.getTag();
        }

        // The arrow icon follows the expanded state passed in by the list.
        if (isExpanded) { //展开的状态
            holder.imgUp.setImageResource(R.mipmap.icon_location_up);
        } else {
            holder.imgUp.setImageResource(R.mipmap.icon_location_down);
        }

        holder.tvCity1.setText(list.get(groupPosition).getProvinceName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so selection is driven only by the listener on the city
        // name.
        return false;
    }

    /**
     * 添加Flowlayout流式布局
     */
    final void addTextViewLable(Context context, String str, int id,
                                View.OnClickListener listener, FlowLayout flyViongType) {
        // The city id, cast to int by the caller, becomes the chip's view id, and the listener
        // handles removing the chip on tap.
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setId(id);
        textView.setOnClickListener(listener);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setGravity(Gravity.CENTER);

        // Padding is 10dp left and right and 3dp top and bottom; the 3dp value is also used as the
        // margin on every side.
        int blank = PixelUtils.dip2px(context, 3);
        int width = PixelUtils.dip2px(context, 10);
        textView.setPadding(width, blank, width, blank);
        textView.setBackgroundResource(R.drawable.text_frame);
        textView.setTextColor(context.getResources().getColor(R.color.main_blue));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(blank, blank, blank, blank);
        flyViongType.addView(textView, params);

        // Registers the chip and refreshes the counter, e.g. adding a fourth chip sets tvCount to
        // "4".
        listTextView.add(textView);
        tvCount.setText(listTextView.size() + "");
    }
}
