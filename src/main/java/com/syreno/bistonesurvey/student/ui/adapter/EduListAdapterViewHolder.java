/*
 * Caches the text views and edit icon of one education row; EduListAdapter stores it as the row
 * view's tag for reuse.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EduListAdapterViewHolder {

    final EduListAdapter adapter;

    EduListAdapterViewHolder(EduListAdapter mAdapter) {
        adapter = mAdapter;
    }

    TextView tv_scholl;
    TextView tv_major;
    TextView tv_start;
    TextView tv_end;
    TextView tv_degree;
    ImageView img;
}
