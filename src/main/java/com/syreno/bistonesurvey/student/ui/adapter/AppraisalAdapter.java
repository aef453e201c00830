/*
 * Pages through a questionnaire in a ViewPager, using one prebuilt view per question. Each page
 * binds the question text from the AppraisalBean at the same index, and an AppraisalListAdapter
 * over that bean's options. Tapping an option stores its 1-based number in the bean's option
 * history. The next and previous buttons do not move the pager themselves. Each posts an EventBus
 * Message, "next" or "back", carrying the question position, and "next" also carries the chosen
 * answer and the tag flag for a subscriber to act on. dataItems needs at least as many beans as
 * viewItems has views.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.bean.Message;
import com.syreno.bistonesurvey.student.bean.AppraisalBean;

import java.util.List;

import de.greenrobot.event.EventBus;

public class AppraisalAdapter extends PagerAdapter {

    /**
     * Set from outside through setTag and read when "next" is clicked, not when the page is built.
     */
    boolean tag; // 是否可以跳转到下一页ture为可以
    private List<View> viewItems;
    private String flag;
    private String sid;
    private AppraisalListAdapter adapter;
    private Context context;
    private int answerPosition = -1;
    private View convertView;
    List<AppraisalBean> dataItems;
    /**
     * holder, convertView and adapter are overwritten on every instantiateItem call, so they only
     * refer to the most recently built page.
     */
    ViewHolder holder = null;


    public AppraisalAdapter(Context context, List<View> viewItems,
                            List<AppraisalBean> dataItems, String flag, String sid) {
        this.context = context;
        this.viewItems = viewItems;
        this.dataItems = dataItems;
        this.flag = flag;
        this.sid = sid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the pager and stays in viewItems, so instantiateItem can
        // add the same view again later.
        container.removeView(viewItems.get(position));
    }

    @Override
    public int getCount() {
        // The page count comes from viewItems, not dataItems.
        return viewItems == null ? 0 : viewItems.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // 页卡内容

        holder = new ViewHolder();
        convertView = viewItems.get(position);
        holder.question = (TextView) convertView.findViewById(R.id.question);
        holder.listview = (ListView) convertView.findViewById(R.id.listview);
        holder.on_topic = (TextView) convertView.findViewById(R.id.on_topic);
        holder.next_question = (TextView) convertView.findViewById(R.id.next_question);
        // Only the last page's forward button is relabelled as "提交". Because page views are
        // reused, the label set here stays on that view.
        if (position == viewItems.size()-1) {
            holder.next_question.setText("提交");
        }

        // A new options adapter is created each time a page is instantiated. It shares the bean,
        // so a stored selection survives the page being rebuilt.
        adapter = new AppraisalListAdapter(dataItems.get(position).getOptions(), context, dataItems.get(position));
        holder.question.setText(dataItems.get(position).getSubject());

        holder.listview.setAdapter(adapter);

        // The listener captures this page's question index and its own adapter, so taps update the
        // right bean.
        holder.listview
                .setOnItemClickListener(new ListViewOnClickListener(position, adapter));
        holder.next_question.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putInt("questionPosition", position);
                // The option history must parse as an integer, otherwise Integer.parseInt throws
                // NumberFormatException. For example, after the third option is tapped the history
                // is "3" and answerPosition is 3.
                bundle.putInt("answerPosition", Integer.parseInt(dataItems.get(position).getOption_history()));
                bundle.putBoolean("tag", tag);
                Message message = new Message("next", bundle);
                EventBus.getDefault().post(message);
            }
        });
        holder.on_topic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("questionPosition", position);
                Message message = new Message("back", bundle);
                EventBus.getDefault().post(message);

            }
        });
        // The view itself is returned as the page key, which isViewFromObject matches by identity.
        container.addView(viewItems.get(position));
        return viewItems.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    private static class ViewHolder {
        TextView question;
        ListView listview;
        TextView next_question;
        TextView on_topic;
    }

    private class ListViewOnClickListener implements AdapterView.OnItemClickListener {

        private int questionPosition;
        private AppraisalListAdapter adapter;

        public ListViewOnClickListener(int position, AppraisalListAdapter adapter) {
            this.adapter = adapter;
            this.questionPosition = position;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The tapped row is stored as a 1-based string, so row 2 becomes "3".
            // notifyDataSetChanged then redraws the rows so the select mark moves to that option.
            dataItems.get(questionPosition).setOption_history((position + 1) + "");
            adapter.notifyDataSetChanged();

        }

    }
}
