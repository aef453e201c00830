/*
 * Feeds a list view of job-position rows built from PositionDataBean entries through
 * BaseEzzAdapter's template methods, and shows a single placeholder row when the list is empty.
 * getCount, getListItemLayout, initHolder and bindData each test mList.size() == 0, so they agree
 * on whether the placeholder layout or the position layout is in use. The constructor's tag
 * decides whether the company logo is loaded with Glide. bindData hides optional text fields whose
 * values are empty and builds the location text from up to three city levels.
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
import com.syreno.bistonesurvey.base.BaseEzzAdapter.IHolder;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Description ：岗位列表
 */

public class CarePositionListAdapter extends BaseEzzAdapter {

    /**
     * Holder most recently bound in bindData; it is reassigned on every bind and only used within
     * that call.
     */
    private CarePositionListAdapterViewHolder mHolder;
    /**
     * Logo display mode: "img" shows and loads the logo, null hides it, and any other non-null
     * value leaves the logo view's visibility as the layout sets it.
     */
    private String tag;


    public CarePositionListAdapter(Context mContext, List<?> mList, String tag) {
        super(mContext, mList);
        this.tag = tag;
    }

    @Override
    protected IHolder initHolder(View v, int position) {
        CarePositionListAdapterViewHolder holder = new CarePositionListAdapterViewHolder();
        // The placeholder layout has none of these views, so for an empty list the holder is
        // returned with every field null.
        if (mList.size() != 0) {
            holder.tvTitle = (TextView) v.findViewById(R.id.tv_position_name);
            holder.tvEnt = (TextView) v.findViewById(R.id.tv_enterprise_name);
            holder.tvSalary = (TextView) v.findViewById(R.id.tv_salary);
            holder.tvType = (TextView) v.findViewById(R.id.tv_type);
            holder.tvEdu = (TextView) v.findViewById(R.id.tv_edu);
            holder.tvCity = (TextView) v.findViewById(R.id.tv_city);
            holder.imgLogo = (ImageView) v.findViewById(R.id.img_new_care_list);
        }
        return holder;
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the placeholder layout is shown instead of a blank
        // list.
        return mList.size() == 0 ? 1 : super.getCount();
    }

    @Override
    protected View getListItemLayout(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Uses the same size test as getCount, so the single empty-list row always gets the
        // empty-data layout.
        return mList.size() == 0 ? inflater.inflate(R.layout.item_data_null, null)
                : inflater.inflate(R.layout.item_care_position_list, null);
    }

    @Override
    protected void bindData(IHolder holder, int position, View rootView) {

        // Skips binding on the placeholder row, whose holder fields are null.
        if (mList.size() != 0) {
            mHolder = (CarePositionListAdapterViewHolder) holder;
            PositionDataBean bean = (PositionDataBean) mList.get(position);
            String title = bean.getTitle();
            String edu = bean.getEducation_text();
            String salary = bean.getSalary_text();
            String type = bean.getWork_type_text();
            String city = bean.getCity_id_3_text();
            String city1 = bean.getCity_id_1_text();
            String city2 = bean.getCity_id_2_text();
            String enterprise = bean.getCompany_name();


            if (tag != null) {
                if (tag.equals("img")) {
                    mHolder.imgLogo.setVisibility(View.VISIBLE);
                    // Loading starts only for a non-null URL; the default image covers both the
                    // loading state and a failed load, and the image is drawn with rounded
                    // corners.
                    if (bean.getCompany_logo_url() != null) {
                        Glide.with(mContext)
                                .load(bean.getCompany_logo_url())
                                .placeholder(R.mipmap.img_default)
                                .error(R.mipmap.img_default)
                                .transform(new GlideRoundTransform(mContext))
                                .into(mHolder.imgLogo);
                    }
                }
            } else {
                mHolder.imgLogo.setVisibility(View.GONE);
            }

            // Title is set only when it is non-empty and not the literal text "null"; otherwise
            // the view keeps its current text.
            if (title != null && !title.equals("")) {
                if (!title.equals("null")) {
                    mHolder.tvTitle.setText(title);
                }
            }

            // Null leaves visibility untouched, empty hides the view, and any other value is
            // shown; salary and type follow the same rule.
            if (edu != null) {
                if (!edu.equals("")) {
                    mHolder.tvEdu.setText(edu);
                    mHolder.tvEdu.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvEdu.setVisibility(View.GONE);
                }
            }

            if (salary != null) {
                if (!salary.equals("")) {
                    mHolder.tvSalary.setText(salary);
                    mHolder.tvSalary.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvSalary.setVisibility(View.GONE);
                }
            }


            if (type != null) {
                if (!type.equals("")) {
                    mHolder.tvType.setText(type);
                    mHolder.tvType.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvType.setVisibility(View.GONE);
                }
            }

            // Location text needs city2 and city non-null. Both non-empty gives city2 then city,
            // e.g. "X" and "Y" give "XY"; only city2 non-empty gives city2 alone; otherwise a
            // non-empty city1 gives city1 followed by city.
            StringBuffer buffer = new StringBuffer();
            if (city2 != null && city != null) {
                if (!city.equals("") && !city2.equals("")) {
                    buffer.append(city2);
                    buffer.append(city);
                } else if (!city2.equals("") && city.equals("")) {
                    buffer.append(city2);
                } else if (city1 != null && !city1.equals("")) {
                    buffer.append(city1);
                    buffer.append(city);
                }
            }


            String str = buffer.toString();
            // An empty location string hides the city view.
            if (str.equals("")) {
                mHolder.tvCity.setVisibility(View.GONE);
            } else {
                mHolder.tvCity.setText(str);
                mHolder.tvCity.setVisibility(View.VISIBLE);
            }


            // Company name is set only when it is non-empty.
            if (enterprise != null && !enterprise.equals("")) {
                mHolder.tvEnt.setText(enterprise);
            }


        }

    }


    /**
     * Replaces the backing list without notifying; the caller must call notifyDataSetChanged for
     * the view to refresh.
     */
    public void setList(List<PositionDataBean> list) {
        mList = list;
    }

}
