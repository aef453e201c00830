/*
 * Binds received messages to rows that show the title, a date cut from the send time, and at most
 * one of two markers chosen from the message's new-message and need-reply flags. The flag passed
 * in decides whether the need-reply flag is considered at all.
 */
package com.syreno.bistonesurvey.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;

import java.util.List;

public class MAMessageAdapter extends BaseEzzAdapter {
    /**
     * "1" turns on the need-reply marker logic in bindData; any other value, including null, uses
     * the new-message state alone.
     */
    private String flag;

    public MAMessageAdapter(Context mContext, List<?> mList,String flag) {
        super(mContext, mList);
        this.flag = flag;
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        convertView = layoutInflater.inflate(R.layout.message_ma_list_item, null);
        return convertView;
    }

    @Override
    protected void bindData(IHolder iHolder, int position, View view) {
        ViewHolder mHolder = (ViewHolder) iHolder;
        ReceiveMsgBean msg=(ReceiveMsgBean) mList.get(position);
        if("1".equals(flag)){
            // With flag "1", new "0" and need-reply "0" hides both markers, and new "0" with
            // need-reply "1" shows only the need-reply marker. Every other combination, such as
            // new "1" with need-reply "1" or unexpected values, shows only the reply marker.
            if("0".equals(msg.getNewMessage())&& "0".equals(msg.getNeedReply())){
                mHolder.tv_msg_reply.setVisibility(View.GONE);
                mHolder.tv_msg_need_reply.setVisibility(View.GONE);
            }else if("0".equals(msg.getNewMessage())&& "1".equals(msg.getNeedReply())){
                mHolder.tv_msg_reply.setVisibility(View.GONE);
                mHolder.tv_msg_need_reply.setVisibility(View.VISIBLE);
            }else if("1".equals(msg.getNewMessage())&& "0".equals(msg.getNeedReply())){
                mHolder.tv_msg_reply.setVisibility(View.VISIBLE);
                mHolder.tv_msg_need_reply.setVisibility(View.GONE);
            }else{
                mHolder.tv_msg_reply.setVisibility(View.VISIBLE);
                mHolder.tv_msg_need_reply.setVisibility(View.GONE);
            }
        }else{
            // Without flag "1", only the new-message state matters: "0" hides both markers, and
            // any other value shows only the reply marker.
            if("0".equals(msg.getNewMessage())){
                mHolder.tv_msg_reply.setVisibility(View.GONE);
                mHolder.tv_msg_need_reply.setVisibility(View.GONE);
            }else{
                mHolder.tv_msg_reply.setVisibility(View.VISIBLE);
                mHolder.tv_msg_need_reply.setVisibility(View.GONE);
            }
        }
        mHolder.tv_content.setText(msg.getTitle());
        // Keeps the first ten characters of the send time, so the send time must be at least ten
        // characters long or substring throws StringIndexOutOfBoundsException.
        mHolder.tvTime.setText(msg.getSendTime().substring(0,10));
    }

    @Override
    protected IHolder initHolder(View convertView, int itemType) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
        viewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_msg_content);
        viewHolder.tv_msg_reply=(TextView)convertView.findViewById(R.id.tv_msg_reply);
        viewHolder.tv_msg_need_reply=(TextView)convertView.findViewById(R.id.tv_msg_need_reply);
        return viewHolder;
    }

    static class ViewHolder implements IHolder {
        TextView tvTime;
        TextView tv_content;
        TextView tv_msg_reply;
        TextView tv_msg_need_reply;
    }

}
