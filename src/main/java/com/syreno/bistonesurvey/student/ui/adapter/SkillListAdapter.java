package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.SkilBean;

import java.util.List;

/**
 * Read-only certificate list of the resume screen: each row shows the certificate's picture and
 * its description. Editing is done on the skill edit screen (SkillAdapter).
 */
public class SkillListAdapter extends BaseAdapter {
    private Context context;
    private List<SkilBean> list;

    public SkillListAdapter(Context context, List<SkilBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null; an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but without attaching gives the row the list's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skill_list, parent, false);
            holder.imgSkill = (ImageView) convertView.findViewById(R.id.img_skill_resume);
            holder.tvSkill = (TextView) convertView.findViewById(R.id.tv_skill_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SkilBean bean = list.get(position);
        // Text and picture are set on every call because a recycled row still shows the previous
        // certificate. Glide replaces any earlier load into the same ImageView.
        holder.tvSkill.setText(bean.getCertDesc());
        // The picture is loaded from the full address, as on the edit screen.
        Glide.with(context).load(bean.getAbsolutPath()).into(holder.imgSkill);
        return convertView;
    }

    static class ViewHolder {
        ImageView imgSkill;
        TextView tvSkill;
    }
}
