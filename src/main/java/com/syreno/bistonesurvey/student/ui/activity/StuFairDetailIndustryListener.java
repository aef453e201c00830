package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;

/**
 * Industry chosen: filters the fair's companies by it (the city filter is cleared, as the city
 * picker clears the industry) and reloads page 1.
 */
class StuFairDetailIndustryListener implements OptionsPickerView.OnOptionsSelectListener {

    final StuFairDetailActivity activity;

    StuFairDetailIndustryListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        this.activity.page = 1;
        this.activity.cityId = "";
        //返回的分别是三个级别的选中位置
        if (options1 == 0) {
            this.activity.industryId = "";
        } else {
            // Only the second level sets the filter. options1 picks the group, and row 0 of the
            // first level means no industry.
            this.activity.industryId = this.activity.industry2Items.get(options1).get(option2).getId() + "";
        }
        // Reloads the companies, not the positions.
        this.activity.getJobFairData(this.activity.industryId, this.activity.cityId, this.activity.page);
        this.activity.tvIndustry.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvIndustry.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
