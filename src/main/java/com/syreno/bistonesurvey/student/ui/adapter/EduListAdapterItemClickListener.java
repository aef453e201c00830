/*
 * Opens EditEduInfoActivity for one education entry, passing the entry as the "info" extra and 1
 * as the "TAG" extra; the index is fixed when the row is bound.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.syreno.bistonesurvey.student.ui.activity.EditEduInfoActivity;

class EduListAdapterItemClickListener implements View.OnClickListener {

    final EduListAdapter adapter;
    final int index;

    EduListAdapterItemClickListener(EduListAdapter mAdapter, int mIndex) {
        adapter = mAdapter;
        index = mIndex;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EditEduInfoActivity.class);
        intent.putExtra("info", adapter.list.get(index));
        intent.putExtra("TAG", 1);
        adapter.context.startActivity(intent);
    }
}
