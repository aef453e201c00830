package com.syreno.bistonesurvey.student.ui.activity;

import android.view.View;

import com.syreno.bistonesurvey.R;

/**
 * Cancel on the work type picker: closes it and puts the filter's arrow and colour back.
 */
class StuFairDetailWorkCancleClick implements View.OnClickListener {

    final StuFairDetailActivity activity;

    StuFairDetailWorkCancleClick(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing leaves the chosen work type as it was and makes no request.
        this.activity.workTypePicker.dismiss();
        // Same arrow and grey text as a closed salary picker.
        this.activity.tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvType.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
