/*
 * Toggles one city's selection when its name is tapped. Unchecking clears the bean's flag and
 * removes chips whose text equals the city name from the FlowLayout and from listTextView.
 * Checking is allowed only while fewer than five chips exist and creates a chip through
 * addTextViewLable. notifyDataSetChanged then redraws the check boxes from the beans.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.view.View;
import android.widget.TextView;

class FindExpandableAdapterChildClickListener implements View.OnClickListener {

    final FindExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;

    FindExpandableAdapterChildClickListener(FindExpandableAdapter mAdapter, int mGroupPosition, int mChildPosition) {
        adapter = mAdapter;
        groupPosition = mGroupPosition;
        childPosition = mChildPosition;
    }

    @Override
    public void onClick(View v) {
        String str = adapter.list.get(groupPosition).getCityList().get(childPosition).getName();
        long id = adapter.list.get(groupPosition).getCityList().get(childPosition).getId();

        // Chips are matched to the city by displayed name, not by id.
        if (adapter.list.get(groupPosition).getCityList().get(childPosition).isChecked()) {
            adapter.list.get(groupPosition).getCityList().get(childPosition).setChecked(false);
            for (int i = 0; i < adapter.listTextView.size(); i++) {
                TextView textView = adapter.listTextView.get(i);
                if (textView.getText().toString().equals(str)) {
                    adapter.flyCity.removeView(textView);
                    adapter.listTextView.remove(i);
                }
            }
            adapter.tvCount.setText(adapter.listTextView.size() + "");

        } else {
            // at most five cities can be selected
            if (adapter.listTextView.size() < 5) {
                adapter.list.get(groupPosition).getCityList().get(childPosition).setChecked(true);
                // When five chips already exist the tap does nothing and the bean stays unchecked;
                // otherwise the new chip gets a listener that undoes the selection when tapped.
                adapter.addTextViewLable(adapter.context, str, (int) id, new FindExpandableAdapterTextListner(adapter), adapter.flyCity);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
