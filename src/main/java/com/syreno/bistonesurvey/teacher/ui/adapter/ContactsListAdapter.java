/*
 * Renders contact rows for item_contacts_list from ContactsBean items. Each row shows an unread
 * dot, a display name, the last message, its send time and a rounded avatar loaded through Glide.
 * The ViewHolder built in initHolder carries the looked-up views into bindData.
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
import com.syreno.bistonesurvey.teacher.bean.ContactsBean;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class ContactsListAdapter extends BaseEzzAdapter {
    private ViewHolder mHolder;

    public ContactsListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected BaseEzzAdapter.IHolder initHolder(View v, int position) {
        ViewHolder holder = new ViewHolder();
        // The message_circle view serves as the unread dot, which bindData shows or hides per
        // item.
        holder.icon = (ImageView) v.findViewById(R.id.message_circle);
        holder.tv_title = (TextView) v.findViewById(R.id.tv_name);
        holder.tv_content = (TextView) v.findViewById(R.id.tv_message_content);
        holder.tv_data = (TextView) v.findViewById(R.id.tv_message_date);
        holder.iv_head = (ImageView) v.findViewById(R.id.iv_head);

        return holder;
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup pParent, LayoutInflater pInflater) {
        // Inflates a new row with no parent each time it is called.
        convertView = pInflater.inflate(R.layout.item_contacts_list, null);
        return convertView;
    }

    @Override
    protected void bindData(BaseEzzAdapter.IHolder holder, int position, View convertView) {
        mHolder = (ViewHolder) holder;
        ContactsBean bean = (ContactsBean) mList.get(position);
        // The dot is shown only when newMessage is exactly "1"; any other value, including null,
        // hides it, so a row never keeps a previous item's visibility.
        if ("1".equals(bean.getNewMessage())) {
            mHolder.icon.setVisibility(View.VISIBLE);
        } else {
            mHolder.icon.setVisibility(View.GONE);
        }
        /**
         * 显示真实姓名，没有就显示登录账号
         */
        if (TextUtils.isEmpty(bean.getRealName())) {
            mHolder.tv_title.setText(bean.getLoginName());
        } else {
            mHolder.tv_title.setText(bean.getRealName());
        }
        mHolder.tv_content.setText(bean.getLastContent());
        mHolder.tv_data.setText(bean.getSendTime());
        // The mine_head image shows while loading and stays if the load fails; a successful load
        // is rounded by GlideRoundTransform before being set into iv_head.
        Glide.with(mContext).load(bean.getContactLogo()).error(R.mipmap.mine_head).placeholder(R.mipmap.mine_head)
                .transform(new GlideRoundTransform(mContext)).into(((ViewHolder) holder).iv_head);
    }

    static class ViewHolder implements BaseEzzAdapter.IHolder {
        ImageView icon;
        ImageView iv_head;
        TextView tv_title;
        TextView tv_content;
        TextView tv_data;
    }
}
