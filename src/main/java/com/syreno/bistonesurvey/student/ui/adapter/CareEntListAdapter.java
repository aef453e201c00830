/*
 * Lists companies from JobFairDetailsBean items by supplying the layout, holder and binding hooks
 * of BaseEzzAdapter. When the list is empty, the adapter reports one row and uses the item_none
 * placeholder layout for it. Each company row loads its logo with Glide, rounded by
 * GlideRoundTransform. Name, type, industry and address are filled only from values that are not
 * null, not empty and not the literal "null".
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
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class CareEntListAdapter extends BaseEzzAdapter {
    private ViewHolder mHolder;
    private String tag;

    public CareEntListAdapter(Context context, List<?> list, String tag) {
        super(context, list);
        this.tag = tag;
    }

    @Override
    protected void bindData(IHolder holder, int position, View convertView) {
        // The placeholder holder has no views, so binding is skipped whenever the list is empty.
        if (mList.size() != 0) {
            mHolder = (ViewHolder) holder;

            // The cast requires every item to be a JobFairDetailsBean. setList enforces this type,
            // but the constructor accepts a list of any type.
            JobFairDetailsBean bean = (JobFairDetailsBean) mList.get(position);
            String name = bean.getCompany_name();
            String nature_type_text = bean.getNature_type_text();
            String sys_industry_text = bean.getSys_industry_text();
            String area_text = bean.getAddress();
            String logo_url = bean.getCompany_logo_url();
            // The placeholder drawable is shown while the logo loads and again if loading fails.
            Glide.with(mContext)
                    .load(logo_url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .transform(new GlideRoundTransform(mContext))
                    .into(((ViewHolder) holder).imgLogo);
            // When a value is missing, the text view is not touched and keeps whatever it already
            // showed.
            if (name != null && !name.equals("") && !name.equals("null"))
                mHolder.tvName.setText(name);
            if (nature_type_text != null && !nature_type_text.equals("") && !nature_type_text.equals("null"))
                mHolder.tvType.setText(nature_type_text);
            // Industry is hidden for "" or "null". A null value leaves the view's visibility
            // unchanged.
            if (sys_industry_text != null) {
                if (!sys_industry_text.equals("") && !sys_industry_text.equals("null")) {
                    mHolder.tvIndustry.setVisibility(View.VISIBLE);
                    mHolder.tvIndustry.setText(sys_industry_text);
                } else {
                    mHolder.tvIndustry.setVisibility(View.GONE);
                }
            }
            if (area_text != null && !area_text.equals("") && !area_text.equals("null"))
                mHolder.tvAddress.setText(area_text);
        }
    }

    @Override
    public int getCount() {
        // An empty list reports 1 so that the single item_none row appears. Otherwise the base
        // class decides the count.
        return mList.size() == 0 ? 1 : super.getCount();
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The layout is chosen from the list's emptiness, not from the position, so an empty list
        // gets the placeholder row.
        if (mList.size() == 0){
            convertView = inflater.inflate(R.layout.item_none, null);
        }else{
            convertView = inflater.inflate(R.layout.item_ent, null);
        }
        return convertView;
    }

    @Override
    protected IHolder initHolder(View convertView, int position) {
        ViewHolder holder = new ViewHolder();
        // For an empty list the holder is returned with all fields null, and bindData's guard
        // keeps them from being used.
        if (mList.size() != 0) {
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvIndustry = (TextView) convertView.findViewById(R.id.tv_industry);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.img_logo);
        }
        return holder;
    }

    public void setList(List<JobFairDetailsBean> mList) {
        // Replaces the list without notifying observers, so the caller must trigger a refresh for
        // the change to show.
        this.mList = mList;
    }

    static class ViewHolder implements IHolder {
        TextView tvName;
        ImageView imgLogo;
        TextView tvType;
        TextView tvIndustry;
        TextView tvAddress;
    }
}
