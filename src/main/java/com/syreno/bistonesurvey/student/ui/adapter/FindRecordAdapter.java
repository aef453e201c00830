/*
 * Lists saved search records, each row showing the record's non-empty city, position and salary
 * joined by "+", with a delete area per row. FindRecordAdapterDeleteListener uses the databaseUtil
 * and list fields held here to remove a record from storage and from the list. setList and getList
 * let the caller swap or read the backing list.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.database.DatabaseUtil;
import com.syreno.bistonesurvey.student.bean.RecordBean;

import java.util.List;

/**
 * Description ：意向搜索记录适配器
 */
public class FindRecordAdapter extends BaseAdapter {

    /**
     * List and databaseUtil are package-private because the delete listener uses both.
     */
    List<RecordBean> list;
    DatabaseUtil databaseUtil;
    private Context context;

    public FindRecordAdapter(Context context, List<RecordBean> list, DatabaseUtil databaseUtil) {
        this.context = context;
        this.list = list;
        this.databaseUtil = databaseUtil;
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
        FindRecordAdapterViewHolder holder = null;
        if (convertView == null) {
            holder = new FindRecordAdapterViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_record_layout, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_find_record);
            holder.rlyDel = (RelativeLayout) convertView.findViewById(R.id.rly_find_record_del);
            convertView.setTag(holder);
        } else {
            holder = (FindRecordAdapterViewHolder) convertView.getTag();
        }

        String city = list.get(position).getCity();
        String position1 = list.get(position).getPosition();
        String salary = list.get(position).getSalary();

        // Example: city "A", empty position and salary "B" build "A+B+", which is trimmed to
        // "A+B".
        StringBuffer buffer = new StringBuffer();
        // City, position and salary must be non-null, since equals is called on each.
        if (!city.equals("")) {
            buffer.append(city + "+");
        }

        if (!position1.equals("")) {
            buffer.append(position1 + "+");
        }

        if (!salary.equals("")) {
            buffer.append(salary + "+");
        }
        // drop the trailing "+"
        String str = buffer.substring(0, buffer.length() - 1);

        holder.tvName.setText(str);
        // Each bind attaches a listener holding this row's position; notifyDataSetChanged after a
        // delete rebinds the rows with new positions.
        holder.rlyDel.setOnClickListener(new FindRecordAdapterDeleteListener(this, position));
        return convertView;
    }

    /**
     * Replaces the list without notifying; the caller must call notifyDataSetChanged.
     */
    public void setList(List<RecordBean> list) {
        this.list = list;
    }

    public List<RecordBean> getList() {
        return list;
    }

}
