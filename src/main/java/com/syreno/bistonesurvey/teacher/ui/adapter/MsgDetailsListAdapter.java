/*
 * Renders a chat-style thread where each message uses a send layout when its sender login name
 * equals the current user's phone, and a receive layout otherwise. getView recycles a convert view
 * only when its tagged holder was built for the same direction, which it checks by whether the
 * send-side or receive-side time button is set. Otherwise it inflates the right layout, fills a
 * new holder and tags the view with it. Sent rows show the current user's avatar from stored user
 * info and received rows show the message's sender logo, both loaded by Glide as circles with a
 * default head image while loading and on error.
 */
package com.syreno.bistonesurvey.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.teacher.bean.MessageListBean;
import com.syreno.bistonesurvey.util.GlideCircleTransform;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MsgDetailsListAdapter extends BaseAdapter {

    /**
     * Messages in display order; this may be null, in which case the count is zero.
     */
    private List<MessageListBean> bean;
    private Context context;

    public MsgDetailsListAdapter(Context context, List<MessageListBean> bean) {
        this.context = context;
        this.bean = bean;
    }

    /**
     * 消息类型的枚举
     */
    public interface IMsgViewType{
        int IMVT_COM_MSG=0;
        int IMVT_TO_MSG=1;
    }

    @Override
    public int getCount() {
        return bean != null?bean.size():0;
       }

    @Override
    public Object getItem(int i) {
        return bean != null?bean.get(i):null;
      }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids do not follow a message when upData changes
        // the list.
        return i;
   }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // getSendLoginName is compared with equals, so it must not be null for any message shown.
        MessageListBean message = bean.get(i);
        View view1;
        if (view != null) {
            view1 = view;
            ViewHolder viewHolder =(ViewHolder) view.getTag();
            // Direction of this message: true when the sender is the current user, identified by
            // the phone field from AppUtils.getUser.
            boolean isSend = message.getSendLoginName().equals(AppUtils.getUser(context).phone);
            // A recycled view is reused only if it was built for the same direction; for example,
            // a recycled receive row has btn_time null, so a sent message falls through to
            // inflating list_for_send.
            if(isSend ? viewHolder.btn_time != null : viewHolder.receive_time != null){
                if(isSend){
                    viewHolder.btn_time.setText(message.getSendTime());
                    viewHolder.btn_content.setText(message.getContent());
                    // The sent avatar is always the current user's head picture from the "temp"
                    // preferences, not a value stored on the message.
                    Glide.with(context).load(PreferenceUtil.getInstance(context, "temp").getUserInfo().getHeadPic()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(viewHolder.send_head);
                }else{
                    viewHolder.receive_time.setText(message.getSendTime());
                    viewHolder.receive_content.setText(message.getContent());
                    Glide.with(context).load(message.getSenderLogo()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(viewHolder.receive_head);
                }
            }else{
                // Direction mismatch: this branch builds the row the same way as the branch for a
                // missing convert view below.
                PreferenceUtil preferenceUtil= PreferenceUtil.getInstance(context, "temp");
                ViewHolder holder = new ViewHolder();
                if(message.getSendLoginName().equals(AppUtils.getUser(context).phone)) {
                    // flag keeps the sender login name for sent rows and the receiver login name
                    // for received rows.
                    holder.flag=message.getSendLoginName();
                    view1 = LayoutInflater.from(context).inflate(R.layout.list_for_send, null);
                    holder.btn_time=(Button)view1.findViewById(R.id.btn_time);
                    holder.btn_content=(Button)view1.findViewById(R.id.btn_content);
                    // In the send layout, the avatar view is looked up under the receive_head id.
                    holder.send_head = (ImageView) view1.findViewById(R.id.receive_head);
                    holder.btn_time.setText(bean.get(i).getSendTime());
                    holder.btn_content.setText(bean.get(i).getContent());
                    Glide.with(context).load(preferenceUtil.getUserInfo().getHeadPic()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.send_head);


                }else{
                    holder.flag=message.getReceiveLoginName();
                    view1 = LayoutInflater.from(context).inflate(R.layout.list_for_receive, null);
                    holder.receive_time=(Button)view1.findViewById(R.id.receive_time);
                    holder.receive_content=(Button)view1.findViewById(R.id.receive_content);
                    holder.receive_head=(ImageView)view1.findViewById(R.id.receive_head);
                    holder.receive_time.setText(bean.get(i).getSendTime());
                    holder.receive_content.setText(bean.get(i).getContent());
                    Glide.with(context).load(bean.get(i).getSenderLogo()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.receive_head);
                }
                // The holder is attached so the next recycle of this view can read its direction.
                view1.setTag(holder);
            }
        } else {
            // There is no view to recycle, so a fresh row is inflated for this message's
            // direction.
            PreferenceUtil preferenceUtil= PreferenceUtil.getInstance(context, "temp");
            ViewHolder holder = new ViewHolder();
            if(message.getSendLoginName().equals(AppUtils.getUser(context).phone)){
                holder.flag=message.getSendLoginName();
                view1 = LayoutInflater.from(context).inflate(R.layout.list_for_send, null);
                holder.btn_time=(Button)view1.findViewById(R.id.btn_time);
                holder.btn_content=(Button)view1.findViewById(R.id.btn_content);
                holder.send_head = (ImageView) view1.findViewById(R.id.receive_head);
                holder.btn_time.setText(bean.get(i).getSendTime());
                holder.btn_content.setText(bean.get(i).getContent());
                Glide.with(context).load(preferenceUtil.getUserInfo().getHeadPic()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.send_head);


            }else{
                holder.flag=message.getReceiveLoginName();
                view1 = LayoutInflater.from(context).inflate(R.layout.list_for_receive, null);
                holder.receive_time=(Button)view1.findViewById(R.id.receive_time);
                holder.receive_content=(Button)view1.findViewById(R.id.receive_content);
                holder.receive_head=(ImageView)view1.findViewById(R.id.receive_head);
                holder.receive_time.setText(bean.get(i).getSendTime());
                holder.receive_content.setText(bean.get(i).getContent());
                Glide.with(context).load(bean.get(i).getSenderLogo()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.receive_head);
            }
            view1.setTag(holder);
        }

        return view1;
   }



    /**
     * Only the list reference is replaced; nothing here notifies the view of the change.
     */
    public void upData(List<MessageListBean> bean) {
        this.bean=bean;
    }

    /**
     * Only the three fields for one direction are set; the other three stay null and so mark which
     * direction the holder was built for.
     */
    static class ViewHolder{
        String flag;
        Button btn_time;
        Button btn_content;
        ImageView send_head;
        Button receive_time;
        Button receive_content;
        ImageView receive_head;
    }
}
