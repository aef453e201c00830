package com.syreno.bistonesurvey.student.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.student.view.RedPoint;

/**
 * Caches the row's child views so recycled rows skip findViewById; all fields are null on the
 * empty placeholder layout if it lacks those ids.
 */
class StuMessageListActivity$MessageListAdapter$ViewHolder {
    ImageView img_msg;
    TextView tv_type;
    TextView tv_title;
    TextView tv_time;
    RedPoint point;
    final StuMessageListActivity$MessageListAdapter adapter;

    StuMessageListActivity$MessageListAdapter$ViewHolder(StuMessageListActivity$MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
