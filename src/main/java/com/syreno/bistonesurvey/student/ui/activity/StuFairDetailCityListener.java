/*
 * Handles a pick in the area picker. It resets the company list to page 1 with no industry filter,
 * turns the chosen rows into ids, requests companies and returns the city label to its closed
 * look.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.OptionsPickerView;

class StuFairDetailCityListener implements OptionsPickerView.OnOptionsSelectListener {

    final StuFairDetailActivity activity;

    StuFairDetailCityListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        this.activity.page = 1;
        // Any industry filter is dropped by a city pick.
        this.activity.industryId = "";
        //返回的分别是三个级别的选中位置
        if (options1 == 0) {
            // Row 0 is the placeholder, so no area is sent, and provinceId keeps its old value.
            this.activity.cityId = "";
        } else {
            // Example: options1 2 and option2 0 give the first city of the second database
            // province.
            this.activity.provinceId = this.activity.city1Items.get(options1).getId() + "";
            this.activity.cityId = this.activity.city2Items.get(options1).get(option2).getId() + "";
        }
        this.activity.getJobFairData(this.activity.industryId, this.activity.cityId, this.activity.page);
        this.activity.tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.shouqi), null);
        this.activity.tvCity.setTextColor(this.activity.getResources().getColor(R.color.gray_text));
    }
}
