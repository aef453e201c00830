package com.syreno.bistonesurvey.student.ui.activity;

import android.view.View;

import com.syreno.bistonesurvey.R;

/**
 * Cancel on the position picker: closes it and puts the filter's arrow and colour back.
 */
class StuFairDetailPositionCancleClick implements View.OnClickListener {

    final StuFairDetailActivity activity;

    StuFairDetailPositionCancleClick(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sets the same arrow and grey text as a position choice, so the filter looks closed
        // either way.
        this.activity.positionPicker.dismiss();
        this.activity.tvMajor.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvMajor.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
