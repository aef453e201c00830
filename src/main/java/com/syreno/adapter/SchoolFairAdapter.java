/*
 * Binds a list of string maps, one map per fair, to rows of a list view, turning each map's raw
 * fields into display text. getView inflates a row only when no recycled view is offered. It
 * caches the row's TextViews in a ViewHolder stored as the view's tag, then fills them from the
 * map at that position. Values are read by key: resumeapplystatus, title, companycount,
 * begin_time, end_time, city_id_1 to city_id_3, address, organizers, contractors and distance.
 */
package com.syreno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.framework.project.application.BaseApplication;
import com.syreno.bistonesurvey.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class SchoolFairAdapter extends BaseAdapter
{

    Context context;

    /**
     * getCount reports the size of this list, and getView reads rows from it by position, so its
     * size and order define the rows.
     */
    private List<Map<String, String>> list;

    /**
     * The caller's list reference is stored as is, so later changes to that list show up the next
     * time the list view rebinds rows.
     */
    public SchoolFairAdapter(Context context, List<Map<String, String>> list)
    {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Items are not exposed through the adapter; row data is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * With a null root, the row layout's own layout_ attributes are dropped and the list view
     * applies its defaults; the lint warning about this is silenced here.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // A non-null convertView is a row scrolled off screen that is being reused, so it already
        // has a holder in its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_schoolfair, null);

            // Pick one of four backgrounds at random for each newly inflated row
            int num = new Random(System.currentTimeMillis()).nextInt(4);
            // The four branches cover every value nextInt(4) can return, so each newly inflated
            // row gets a background, and a reused row keeps the one picked when it was inflated.
            if (num == 0)
            {
                convertView.setBackgroundResource(R.drawable.fair_school_bg);
            }
            else if (num == 1)
            {
                convertView.setBackgroundResource(R.drawable.fair_school_bg1);
            }
            else if (num == 2)
            {
                convertView.setBackgroundResource(R.drawable.fair_school_bg2);
            }
            else if (num == 3)
            {
                convertView.setBackgroundResource(R.drawable.fair_school_bg3);
            }

            holder.tv_fair_location_distance = (TextView) convertView.findViewById(R.id.tv_fair_location_distance);
            holder.tv_commpany_count = (TextView) convertView.findViewById(R.id.tv_commpany_count);

            holder.tv_recruitmentTitle = (TextView) convertView.findViewById(R.id.tv_recruitmentTitle);
            holder.tv_holdTime = (TextView) convertView.findViewById(R.id.tv_holdTime);
            holder.tv_holdAddress = (TextView) convertView.findViewById(R.id.tv_holdAddress);
            holder.tv_organizers = (TextView) convertView.findViewById(R.id.tv_organizers);
            holder.tv_co_organizers_title = (TextView) convertView.findViewById(R.id.tv_co_organizers_title);
            holder.tv_co_organizers = (TextView) convertView.findViewById(R.id.tv_co_organizers);
            holder.tv_send_fair = (TextView) convertView.findViewById(R.id.tv_send_fair);
            holder.tv_fair_location_distance = (TextView) convertView.findViewById(R.id.tv_fair_location_distance);

            // Storing the holder on the view lets the reuse branch skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status codes "0" to "3" each set a fixed label and a matching icon; any other or missing
        // value leaves the label and icon the reused row already had.
        String resumeapplystatus = list.get(position).get("resumeapplystatus");
        if ("0".equals(resumeapplystatus))
        {
            holder.tv_send_fair.setText("简历停止投递");
            // The icon is placed to the left of the text at its intrinsic size.
            Drawable send_fair0 = BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_fair0);
            holder.tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(send_fair0, null, null, null);
        }
        else if ("1".equals(resumeapplystatus))
        {
            holder.tv_send_fair.setText("简历预投递");
            Drawable send_fair1 = BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_fair1);
            holder.tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(send_fair1, null, null, null);
        }
        else if ("2".equals(resumeapplystatus))
        {
            holder.tv_send_fair.setText("简历现场投递");
            Drawable send_fair2 = BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_fair2);
            holder.tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(send_fair2, null, null, null);
        }
        else if ("3".equals(resumeapplystatus))
        {
            holder.tv_send_fair.setText("简历仍可投递");
            Drawable send_fair3 = BaseApplication.getContext().getResources().getDrawable(R.drawable.resum_send_fair3);
            holder.tv_send_fair.setCompoundDrawablesWithIntrinsicBounds(send_fair3, null, null, null);
        }

        holder.tv_recruitmentTitle.setText(list.get(position).get("title"));
        holder.tv_commpany_count.setText(list.get(position).get("companycount"));

        // begin_time and end_time must look like "date time", with the date as three
        // dash-separated parts and the time as at least two colon-separated parts. A null value, a
        // missing space or fewer parts throws an exception.
        String[] bgtimes = list.get(position).get("begin_time").split(" ");
        String bgtime = bgtimes[0];
        String[] bgyear = bgtime.split("-");
        String bgclock = bgtimes[1];
        String[] bgclock1 = bgclock.split(":");

        String[] edtimes = list.get(position).get("end_time").split(" ");
        String edtime = edtimes[0];
        String[] edyear = edtime.split("-");
        String edclock = edtimes[1];
        String[] edclock1 = edclock.split(":");

        // Each end is rendered as year, month and day followed by their Chinese unit characters,
        // then hour:minute; seconds are dropped and the two ends are joined by a dash.
        holder.tv_holdTime.setText(bgyear[0] + "年" + bgyear[1] + "月" + bgyear[2] + "日" + bgclock1[0] + ":" + bgclock1[1] + "—" + edyear[0] + "年" + edyear[1] + "月" + edyear[2] + "日" + edclock1[0] + ":" + edclock1[1]);

        // The three city parts and the address are joined with no separator; a missing key is
        // rendered as the text "null" by string concatenation.
        holder.tv_holdAddress.setText(list.get(position).get("city_id_1") + list.get(position).get("city_id_2") + list.get(position).get("city_id_3") + list.get(position).get("address"));
        holder.tv_organizers.setText(list.get(position).get("organizers"));
        // Both a null and an empty contractors value fall back to a fixed placeholder label.
        if (list.get(position).get("contractors") == null || list.get(position).get("contractors").equals(""))
        {
            holder.tv_co_organizers.setText("未填写");
        }
        else
        {
            holder.tv_co_organizers.setText(list.get(position).get("contractors"));
        }
        // When distance is absent, the distance view is left untouched.
        if (list.get(position).get("distance") != null)
        {
            holder.tv_fair_location_distance.setText(list.get(position).get("distance"));
        }
        return convertView;
    }

    /**
     * Holds the row's TextViews so each inflated row looks them up only once.
     */
    class ViewHolder
    {
        TextView tv_recruitmentTitle;

        TextView tv_commpany_count;

        TextView tv_organizers;

        TextView tv_co_organizers_title;

        TextView tv_co_organizers;

        TextView tv_holdAddress;

        TextView tv_holdTime;

        TextView tv_fair_location_distance;

        TextView tv_careerObject_title;

        TextView tv_careerObject;

        TextView tv_fair_location_time;

        TextView tv_send_fair;

    }

}
