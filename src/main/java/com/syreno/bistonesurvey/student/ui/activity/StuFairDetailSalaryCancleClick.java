package com.syreno.bistonesurvey.student.ui.activity;

import android.view.View;

import com.syreno.bistonesurvey.R;

/**
 * Cancel on the salary picker: closes it and puts the filter's arrow and colour back.
 */
class StuFairDetailSalaryCancleClick implements View.OnClickListener {

    final StuFairDetailActivity activity;

    StuFairDetailSalaryCancleClick(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closing leaves salaryId as it was, so no reload happens.
        this.activity.salaryPicker.dismiss();
        // Same arrow and grey text that a confirmed choice restores.
        this.activity.tvSalary.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvSalary.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
