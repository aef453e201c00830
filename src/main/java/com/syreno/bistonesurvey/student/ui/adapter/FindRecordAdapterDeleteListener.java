/*
 * Deletes one search record: removes it from the "home_findTable" table by id, then from the
 * adapter's list, and refreshes the list view.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.view.View;

class FindRecordAdapterDeleteListener implements View.OnClickListener {

    final FindRecordAdapter adapter;
    final int position;

    FindRecordAdapterDeleteListener(FindRecordAdapter mAdapter, int mPosition) {
        adapter = mAdapter;
        position = mPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.databaseUtil.deleteOneByName("home_findTable", adapter.list.get(position).getId());
        adapter.list.remove(position);
        adapter.notifyDataSetChanged();
    }
}
