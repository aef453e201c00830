/*
 * Applies a salary chosen in the picker as the position filter and reloads from the first page.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;

/**
 * Salary chosen: filters the fair's positions by it and reloads page 1.
 */
class StuFairDetailSalaryListener implements OptionsPickerView.OnOptionsSelectListener {

    final StuFairDetailActivity activity;

    StuFairDetailSalaryListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // A new filter starts again at page 1, so rows of an earlier page number are not asked
        // for.
        this.activity.page = 1;
        // Only the first wheel column is used, and its id is turned into text by concatenation.
        this.activity.salaryId = this.activity.salaryList.get(options1).getId() + "";
        this.activity.getJobData(this.activity.eduId, this.activity.salaryId, this.activity.positionId, this.activity.page);
        // The same arrow and colour as the cancel button are restored, so the filter looks idle
        // again.
        this.activity.tvSalary.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvSalary.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
