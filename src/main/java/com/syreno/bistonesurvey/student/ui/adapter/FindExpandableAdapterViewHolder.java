/*
 * Holds one row's views; group rows fill tvCity1 and imgUp, child rows fill tvCity2 and checkBox,
 * and the other pair stays null.
 */
package com.syreno.bistonesurvey.student.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FindExpandableAdapterViewHolder {

    final FindExpandableAdapter adapter;

    FindExpandableAdapterViewHolder(FindExpandableAdapter mAdapter) {
        adapter = mAdapter;
    }

    TextView tvCity1;
    ImageView imgUp;

    TextView tvCity2;
    CheckBox checkBox;
}
