/*
 * When the user picks a position type, stores it as the filter, reloads the fair's positions from
 * page 1 with the other filters kept, and resets the filter label's arrow and colour.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;

/**
 * Position type chosen: filters the fair's positions by it and reloads page 1.
 */
class StuFairDetailPositionTypeListener implements OptionsPickerView.OnOptionsSelectListener {

    final StuFairDetailActivity activity;

    StuFairDetailPositionTypeListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Back to page 1, so the positions callback replaces the list.
        this.activity.page = 1;
        //返回的分别是三个级别的选中位置
        this.activity.positionId = this.activity.position2Items.get(options1).get(option2).getId() + "";
        // The education and salary filters stay as they were.
        this.activity.getJobData(this.activity.eduId, this.activity.salaryId, this.activity.positionId, this.activity.page);
        this.activity.tvMajor.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvMajor.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
