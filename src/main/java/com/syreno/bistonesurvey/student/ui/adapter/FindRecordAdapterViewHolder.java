/*
 * Caches a record row's label and delete area; FindRecordAdapter keeps it in the row view's tag
 * for reuse.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class FindRecordAdapterViewHolder {

    final FindRecordAdapter adapter;

    FindRecordAdapterViewHolder(FindRecordAdapter mAdapter) {
        adapter = mAdapter;
    }

    TextView tvName;
    RelativeLayout rlyDel;
}
