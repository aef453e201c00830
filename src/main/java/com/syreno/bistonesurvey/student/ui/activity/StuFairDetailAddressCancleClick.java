package com.syreno.bistonesurvey.student.ui.activity;

import android.view.View;

import com.syreno.bistonesurvey.R;

/**
 * Cancel on the city picker: closes it and puts the filter's arrow and colour back.
 */
class StuFairDetailAddressCancleClick implements View.OnClickListener {

    final StuFairDetailActivity activity;

    StuFairDetailAddressCancleClick(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the same arrow and grey text as a city choice, so the filter looks closed either way.
     */
    @Override
    public void onClick(View v) {
        this.activity.cityPicker.dismiss();
        this.activity.tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvCity.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
