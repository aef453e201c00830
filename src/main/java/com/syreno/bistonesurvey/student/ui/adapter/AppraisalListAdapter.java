/*
 * Lists the answer options of one question. Each row is labelled with a letter and the option
 * name. The row whose index equals the bean's option history minus one shows the select mark with
 * white text, and every other row hides the mark and uses black text. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.bean.AppraisalBean;
import com.syreno.bistonesurvey.student.bean.AppraisalOptionsBean;

import java.util.ArrayList;

public class AppraisalListAdapter extends BaseAdapter {
    ViewHolder holder = null;
    /**
     * Kept across getView calls. Positions 5 and above are not matched by the switch, so they
     * reuse whatever letter the previous call left here.
     */
    String number = null;

    private ArrayList<AppraisalOptionsBean> dataItems;
    private Context context;
    private LayoutInflater inflater;
    private AppraisalBean bean;
    public AppraisalListAdapter(ArrayList<AppraisalOptionsBean> data, Context context, AppraisalBean bean) {
        this.dataItems = data;
        this.context = context;
        this .bean = bean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataItems == null ? 0 : dataItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_appraisal, null);
            holder.text = (TextView) convertView.findViewById(R.id.letter_name);
            holder.image = (ImageView) convertView.findViewById(R.id.select_tag);
            holder.bg = convertView.findViewById(R.id.bg_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 不选时背景设定
        if (position == 0) {
            holder.bg.setBackgroundColor(context.getResources().getColor(R.color.red_purple));
        } else {
            if (position % 2 != 0) {
                holder.bg.setBackgroundColor(context.getResources().getColor(R.color.slateblue));
            }
        }
        // Option history is 1-based, so a history of "2" marks position 1, the B row. It must
        // parse as an integer or Integer.parseInt throws.
        if (position == Integer.parseInt(bean.getOption_history())-1) {
            holder.image.setVisibility(View.VISIBLE);
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.image.setVisibility(View.GONE);
            holder.text.setTextColor(context.getResources().getColor(R.color.black));
        }

        switch (position) {
            case 0:
                number = "A、";
                break;
            case 1:
                number = "B、";
                break;
            case 2:
                number = "C、";
                break;
            case 3:
                number = "D、";
                break;
            case 4:
                number = "E、";
                break;
            default:
                break;
        }
        // If number is still null on the first call, string concatenation produces the text "null"
        // in front of the option name.
        holder.text.setText(number+dataItems.get(position).getOption_name());
        return convertView;
    }

    private static class ViewHolder {
        TextView text;
        ImageView image;
        View bg;
    }

}
