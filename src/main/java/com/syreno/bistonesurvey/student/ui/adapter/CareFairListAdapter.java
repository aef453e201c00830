/*
 * Supplies BaseEzzAdapter with the job-fair row layout and a holder of that row's views. Each row
 * inflates item_fair. initHolder then looks up the name, time, zb, cb and xb labels, the address,
 * count, map and state views, and an image view.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;

import java.util.List;

public class CareFairListAdapter extends BaseEzzAdapter {
    private ViewHolder mHolder;
    private String tag;

    public CareFairListAdapter(Context context, List<?> list, String tag) {
        super(context, list);
        this.tag = tag;
    }

    @Override
    protected void bindData(IHolder holder, int position, View convertView) {
        mHolder = (ViewHolder) holder;

        // tag must not be null, because equals is called on it.
        if (tag.equals("stu")) {


        }
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Inflates a new row on every call; the convertView argument is not reused here.
        convertView = inflater.inflate(R.layout.item_fair, null);
        return convertView;
    }

    @Override
    protected IHolder initHolder(View convertView, int position) {
        ViewHolder holder = new ViewHolder();
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tvZB = (TextView) convertView.findViewById(R.id.tv_zb);
        holder.tvCB = (TextView) convertView.findViewById(R.id.tv_cb);
        holder.tvXB = (TextView) convertView.findViewById(R.id.tv_xb);
        holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
        holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
        // The view with id img_map is held as a TextView and the one with id img as the ImageView,
        // so the layout must use those types or the casts throw.
        holder.tvMap = (TextView) convertView.findViewById(R.id.img_map);
        holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
        holder.imgMap = (ImageView) convertView.findViewById(R.id.img);
        return holder;
    }

    static class ViewHolder implements IHolder {
        TextView tvTime;
        TextView tvName;
        TextView tvZB;
        TextView tvCB;
        TextView tvXB;
        TextView tvCount;
        TextView tvState;
        TextView tvMap;
        TextView tvAddress;
        ImageView imgMap;
    }
}
