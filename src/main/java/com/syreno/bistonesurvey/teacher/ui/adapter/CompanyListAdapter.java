/*
 * Fills message rows from a list of ReceiveMsgBean items through BaseEzzAdapter's hooks.
 * getListItemLayout inflates item_company_msg_list, initHolder gathers its views into a
 * ViewHolder, and bindData writes the item's title and send time.
 */
package com.syreno.bistonesurvey.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;

import java.util.List;

public class CompanyListAdapter extends BaseEzzAdapter {
    /**
     * Holds only the holder bound most recently; each bindData call overwrites it.
     */
    private ViewHolder mHolder;

    public CompanyListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected BaseEzzAdapter.IHolder initHolder(View v, int position) {
        ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView) v.findViewById(R.id.icon);
        holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        holder.tv_content = (TextView) v.findViewById(R.id.tv_message_content);
        holder.tv_data = (TextView) v.findViewById(R.id.tv_message_date);
        return holder;
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup pParent, LayoutInflater pInflater) {
        // Inflates a new row with no parent on each call; the passed-in convertView is not reused
        // here.
        convertView = pInflater.inflate(R.layout.item_company_msg_list, null);
        return convertView;
    }

    @Override
    protected void bindData(BaseEzzAdapter.IHolder holder, int position, View convertView) {
        mHolder=(ViewHolder)holder;

        // Every list item must be a ReceiveMsgBean; any other type throws ClassCastException at
        // this cast.
        ReceiveMsgBean bean = (ReceiveMsgBean) mList.get(position);
        // The bean's title goes into the content view and its send time into the date view.
        mHolder.tv_content.setText(bean.getTitle());
        mHolder.tv_data.setText(bean.getSendTime());

    }

    static class ViewHolder implements BaseEzzAdapter.IHolder {
        ImageView icon;
        TextView tv_title;
        TextView tv_content;
        TextView tv_data;
    }
}
