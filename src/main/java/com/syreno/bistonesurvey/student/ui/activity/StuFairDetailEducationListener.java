/*
 * When the user picks an education level, stores it as the filter, reloads the fair's positions
 * from page 1 with the other filters kept, and resets the filter label's arrow and colour.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;

/**
 * Education chosen ("不限" clears it): filters the fair's positions by it and reloads page 1.
 */
class StuFairDetailEducationListener implements OptionsPickerView.OnOptionsSelectListener {

    final StuFairDetailActivity activity;

    StuFairDetailEducationListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Back to page 1, so the positions callback replaces the list instead of appending to it.
        this.activity.page = 1;
        // Row 0 is "不限" and clears the filter. Any other row uses its own id; row 2, for example,
        // sends workTypeList.get(2).getId().
        if (options1 == 0) {
            this.activity.eduId = "";
        } else {
            this.activity.eduId = this.activity.workTypeList.get(options1).getId() + "";
        }
        this.activity.getJobData(this.activity.eduId, this.activity.salaryId, this.activity.positionId, this.activity.page);
        // Sets the arrow back and turns the label gray again, as the cancel handlers do.
        this.activity.tvType.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvType.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
