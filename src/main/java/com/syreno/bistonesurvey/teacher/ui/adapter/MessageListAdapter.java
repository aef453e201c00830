/*
 * Shows message summaries as rows with a category icon and headline, title, send time and an
 * unread dot, or one no-data row when the list is empty. The string set through setData picks
 * which field decides the category: the sender type for received messages and the receiver type
 * otherwise. Type codes "1" to "5" each map to a headline and an icon.
 */
package com.syreno.bistonesurvey.teacher.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;

import java.util.List;

/**
 * The type Message list adapter.
 */
public class MessageListAdapter extends BaseEzzAdapter {
    private ViewHolder holder;
    /**
     * Direction of the list; only the exact value "receive" selects the sender type, and anything
     * else, including null before setData is called, selects the receiver type.
     */
    private String data;

    /**
     * Instantiates a new Message list adapter.
     *
     * @param context        the context
     * @param mList          the m list
     */
    public MessageListAdapter(Context context, List<?> mList) {
        super(context, mList);
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(String data) {
        this.data = data;
    }


    @Override
    protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        // An empty list gets the no-data layout for its single row, and getCount below supplies
        // that row.
        if (mList.size() == 0) {
            convertView = layoutInflater.inflate(R.layout.listitem_no_data, null);
        } else {
            convertView = layoutInflater.inflate(R.layout.message_list_item, null);
        }
        return convertView;
    }

    @Override
    protected void bindData(IHolder iHolder, int position, View view) {
        // The placeholder row is left unbound.
        if (mList.size() != 0) {
            holder = (ViewHolder) iHolder;
            ReceiveMsgBean msg = (ReceiveMsgBean) mList.get(position);
            if ("receive".equals(data)) {
                // A string switch calls hashCode on its value, so the type must not be null. Codes
                // "1" and "3" share the same icon, and any code outside "1" to "5" changes neither
                // the icon nor the headline.
                switch (msg.getSenderType()) {
                    case "1":
                        holder.message_icon.setBackgroundResource(R.drawable.icon_system);
                        holder.tv_message_headline.setText("学生消息");
                        break;
                    case "2":
                        holder.message_icon.setBackgroundResource(R.drawable.message_4);
                        holder.tv_message_headline.setText("企业消息");
                        break;
                    case "3":
                        holder.message_icon.setBackgroundResource(R.drawable.icon_system);
                        holder.tv_message_headline.setText("校内消息");
                        break;
                    case "4":
                        holder.message_icon.setBackgroundResource(R.drawable.message_2);
                        holder.tv_message_headline.setText("省厅消息");
                        break;
                    case "5":
                        holder.message_icon.setBackgroundResource(R.drawable.interaction_north);
                        holder.tv_message_headline.setText("系统消息");
                        break;
                }
            } else {
                // Same mapping as the sender branch, applied to the receiver type for sent
                // messages.
                switch (msg.getReceiverType()) {
                    case "1":
                        holder.message_icon.setBackgroundResource(R.drawable.icon_system);
                        holder.tv_message_headline.setText("学生消息");
                        break;
                    case "2":
                        holder.message_icon.setBackgroundResource(R.drawable.message_4);
                        holder.tv_message_headline.setText("企业消息");
                        break;
                    case "3":
                        holder.message_icon.setBackgroundResource(R.drawable.icon_system);
                        holder.tv_message_headline.setText("校内消息");
                        break;
                    case "4":
                        holder.message_icon.setBackgroundResource(R.drawable.message_2);
                        holder.tv_message_headline.setText("省厅消息");
                        break;
                    case "5":
                        holder.message_icon.setBackgroundResource(R.drawable.interaction_north);
                        holder.tv_message_headline.setText("系统消息");
                        break;
                }
            }
            // Only "0" hides the unread dot; "1", any other value or null shows it.
            if ("0".equals(msg.getNewMessage())) {
                holder.message_circle.setVisibility(View.GONE);
            } else {
                holder.message_circle.setVisibility(View.VISIBLE);
            }
            holder.tv_message_content.setText(msg.getTitle());
            // A null or empty send time is shown as a blank date.
            if (TextUtils.isEmpty(msg.getSendTime())) {
                holder.tv_message_date.setText("");
            } else {
                holder.tv_message_date.setText(msg.getSendTime());
            }
        }
    }


    @Override
    protected IHolder initHolder(View convertView, int itemType) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.message_icon = (ImageView) convertView.findViewById(R.id.message_icon);
        viewHolder.tv_message_headline = (TextView) convertView.findViewById(R.id.tv_message_headline);
        viewHolder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
        viewHolder.tv_message_date = (TextView) convertView.findViewById(R.id.tv_message_date);
        viewHolder.message_circle = (ImageView) convertView.findViewById(R.id.message_circle);
        return viewHolder;
    }

    @Override
    public int getCount() {
        // Follows the same rule as the layout choice: zero items still count as one row so the
        // no-data layout appears, so 0 messages gives 1 and 4 messages gives 4.
        return mList.size() == 0 ? 1 : mList.size();
    }

    static class ViewHolder implements IHolder {
        ImageView message_icon;

        TextView tv_message_headline;

        TextView tv_message_content;

        TextView tv_message_date;

        ImageView message_circle;
    }
}
