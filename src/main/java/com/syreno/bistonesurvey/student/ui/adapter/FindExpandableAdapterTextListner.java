/*
 * Removes a selection when its chip is tapped: it unchecks cities whose name equals the chip text
 * in every province, removes the tapped chip from the FlowLayout and matching entries from
 * listTextView, then refreshes the counter and the check boxes.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;

class FindExpandableAdapterTextListner implements View.OnClickListener {
    final FindExpandableAdapter adapter;

    FindExpandableAdapterTextListner(FindExpandableAdapter mAdapter) {
        adapter = mAdapter;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        String str = textView.getText().toString();
        // Matching is by name across all provinces, so cities sharing a name in different
        // provinces are unchecked together.
        for (int i = 0; i < adapter.list.size(); i++) {
            for (int j = 0; j < adapter.list.get(i).getCityList().size(); j++) {
                ProvinceBean cvP = adapter.list.get(i).getCityList().get(j);
                if (cvP.getName().equals(str)) {
                    cvP.setChecked(false);
                }
            }
        }

        adapter.flyCity.removeView(textView);
        for (int i = 0; i < adapter.listTextView.size(); i++) {
            TextView tvP = adapter.listTextView.get(i);
            if (tvP.getText().toString().equals(str)) {
                adapter.listTextView.remove(i);
            }
        }

        adapter.tvCount.setText(adapter.listTextView.size() + "");
        adapter.notifyDataSetChanged();
    }
}
