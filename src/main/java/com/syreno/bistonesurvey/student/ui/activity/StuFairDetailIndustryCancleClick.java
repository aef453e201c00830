package com.syreno.bistonesurvey.student.ui.activity;

import android.view.View;

import com.syreno.bistonesurvey.R;

/**
 * Cancel on the industry picker: closes it and puts the filter's arrow and colour back.
 */
class StuFairDetailIndustryCancleClick implements View.OnClickListener {

    final StuFairDetailActivity activity;

    StuFairDetailIndustryCancleClick(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the same arrow and grey text as an industry choice, so the filter looks closed either
     * way.
     */
    @Override
    public void onClick(View v) {
        this.activity.industryPicker.dismiss();
        this.activity.tvIndustry.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvIndustry.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
