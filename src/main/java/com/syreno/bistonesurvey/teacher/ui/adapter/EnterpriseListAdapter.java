/*
 * Lists companies from CompanyListBean items and shows a single placeholder row when the list is
 * empty. Three methods handle the empty case together: getCount reports 1, getListItemLayout
 * inflates the null layout, and bindData skips binding. Non-empty rows show name,
 * "nature|industry" type text, address and a rounded logo loaded by Glide. setList swaps the
 * backing list.
 */
package com.syreno.bistonesurvey.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseEzzAdapter;
import com.syreno.bistonesurvey.teacher.bean.CompanyListBean;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class EnterpriseListAdapter extends BaseEzzAdapter {
    private ViewHolder mHolder;
    private DisplayImageOptions mOptions;
    /**
     * Kept for the Glide calls and GlideRoundTransform in bindData.
     */
    private Context context;

    public EnterpriseListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        // Universal Image Loader options: memory caching, RGB_565 bitmaps and corners rounded with
        // radius 20.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    protected BaseEzzAdapter.IHolder initHolder(View v, int position) {
        ViewHolder holder = new ViewHolder();
        // These lookups run on whatever layout getListItemLayout inflated; bindData reads the
        // fields only when the list is non-empty.
        holder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        holder.company_name = (TextView) v.findViewById(R.id.company_name);
        holder.company_type = (TextView) v.findViewById(R.id.company_type);
        holder.company_net = (TextView) v.findViewById(R.id.company_net);

        return holder;
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup pParent, LayoutInflater pInflater) {
        // Chooses the layout by list size, not by position: with zero items, the one row getCount
        // reports uses item_company_list_null.
        if (mList.size() == 0) {
            convertView = pInflater.inflate(R.layout.item_company_list_null, null);
        } else {
            convertView = pInflater.inflate(R.layout.item_company_list, null);
        }
        return convertView;
    }

    @Override
    protected void bindData(BaseEzzAdapter.IHolder holder, int position, View convertView) {

        // Matches getCount's placeholder: with zero items, position 0 has no element, and
        // mList.get(0) would throw IndexOutOfBoundsException.
        if (mList.size() != 0) {
            mHolder = (ViewHolder) holder;
            CompanyListBean bean = (CompanyListBean) mList.get(position);
            mHolder.company_name.setText(bean.getCompany_name());
            // Joins the two texts with a bar, giving for example "A|B" for nature "A" and industry
            // "B"; a null part prints as "null".
            mHolder.company_type.setText(bean.getNature_type_text() + "|" + bean.getSys_industry_text());
            mHolder.company_net.setText(bean.getAddress());

            // A logo load starts only for a non-empty URL; with no URL, iv_icon is left as it is.
            if (!TextUtils.isEmpty(bean.getCompany_logo_url())) {
                Glide.with(context).load(((CompanyListBean) mList.get(position)).getCompany_logo_url()).error(R.mipmap.icon_enterpise).placeholder(R.mipmap.icon_enterpise)
                        .transform(new GlideRoundTransform(context)).into(((ViewHolder) holder).iv_icon);
            }
        }
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the placeholder appears; otherwise the base count
        // is used.
        if (mList.size() == 0) {
            return 1;
        } else {
            return super.getCount();
        }
    }

    /**
     * Replaces the list reference without copying or notifying, so the caller must call
     * notifyDataSetChanged for the ListView to update.
     */
    public void setList(List<CompanyListBean> list) {
        this.mList = list;
    }

    static class ViewHolder implements BaseEzzAdapter.IHolder {
        ImageView iv_icon;
        TextView company_name;
        TextView company_type;
        TextView company_net;
    }
}
