package com.syreno.bistonesurvey.student.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.view.RedPoint;

/**
 * Reads the activity's list directly; it holds no copy of its own.
 */
class StuMessageListActivity$MessageListAdapter extends BaseAdapter {
    final StuMessageListActivity activity;

    StuMessageListActivity$MessageListAdapter(StuMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so one "no data" row is shown, e.g. 0 messages gives 1 row
        // and 3 messages give 3.
        return activity.list.size() == 0 ? 1 : activity.list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        StuMessageListActivity$MessageListAdapter$ViewHolder holder = null;

        // Each view picks its layout only when first created, so a recycled view can keep the
        // placeholder layout after data arrives. Setting a new adapter on each load is what avoids
        // that.
        if (convertView == null) {

            holder = new StuMessageListActivity$MessageListAdapter$ViewHolder(this);

            if (activity.list.size() == 0) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_none1, null);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_message, null);
            }
            holder.img_msg = (ImageView) convertView.findViewById(R.id.img_msg);
            holder.point = (RedPoint) convertView.findViewById(R.id.point);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (StuMessageListActivity$MessageListAdapter$ViewHolder) convertView.getTag();
        }

        if (activity.list.size() != 0) {
            String senderType = activity.list.get(position).getSenderType();
            String newMessage = activity.list.get(position).getNewMessage();
            String sendTime = activity.list.get(position).getSendTime();

            // Unknown sender types leave the icon and label from whatever row this view showed
            // before.
            if (senderType.equals("4")) {
                holder.img_msg.setImageResource(R.drawable.hc_icon);
                holder.tv_type.setText("省厅消息");
            } else if (senderType.equals("3")) {
                holder.img_msg.setImageResource(R.drawable.xn_icon);
                holder.tv_type.setText("校内消息");
            } else if (senderType.equals("2")) {
                holder.img_msg.setImageResource(R.drawable.qiye_icon);
                holder.tv_type.setText("企业消息");
            } else if (senderType.equals("5")) {
                holder.img_msg.setImageResource(R.drawable.xitong_icon);
                holder.tv_type.setText("系统消息");
            }
            // Any value other than "0" shows the red unread dot.
            if (newMessage.equals("0")) {
                holder.point.setVisibility(View.GONE);
            } else {
                holder.point.setVisibility(View.VISIBLE);
            }
            holder.tv_title.setText(activity.list.get(position).getTitle());
            if (TextUtils.isEmpty(sendTime)) {
                holder.tv_time.setText("");
            } else {
                // Keeps the first 10 characters, e.g. "2015-09-10 08:30:00" becomes "2015-09-10";
                // a non-empty time shorter than 10 characters throws.
                holder.tv_time.setText(sendTime.substring(0, 10));
            }
        }
        return convertView;
    }
}
