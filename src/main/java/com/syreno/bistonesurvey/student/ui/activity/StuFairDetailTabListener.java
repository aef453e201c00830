/*
 * Switches the shared list between the company and position tabs. Each switch sets TAG and resets
 * page to 1, so that endLoad ignores replies for the tab left behind. The company tab reattaches
 * its adapter and sends no request. The position tab requests page 1 with the current filters and
 * sets a new adapter over positionList. Each branch shows its own filter bar and swaps the two
 * buttons' text colors.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.adapter.CareEntListAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.CarePositionListAdapter;

class StuFairDetailTabListener implements RadioGroup.OnCheckedChangeListener {
    final StuFairDetailActivity activity;

    StuFairDetailTabListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.lv.onRefreshComplete(false); // the other tab's load ends here: its answer no longer ends it (endLoad)
        switch (checkedId) {
            case R.id.rbt_ent:
                activity.TAG = StuFairDetailActivity.ENT;
                // No request here: the company rows already loaded are shown again.
                activity.page = 1;
                if (this.activity.entList != null) {
                    this.activity.lv.setAdapter(this.activity.entListAdapter);
                } else {
                    this.activity.entListAdapter = new CareEntListAdapter(this.activity, this.activity.entList, "stu");
                    this.activity.lv.setAdapter(this.activity.entListAdapter);
                }
                this.activity.layoutEnt.setVisibility(View.VISIBLE);
                this.activity.layoutPosition.setVisibility(View.GONE);
                this.activity.rbtEnt.setTextColor(this.activity.getResources().getColor(R.color.white));
                this.activity.rbtPosition.setTextColor(this.activity.getResources().getColor(R.color.green));
                return;

            case R.id.rbt_position:
                this.activity.TAG = StuFairDetailActivity.POSITION;
                this.activity.page = 1;
                // The request goes out before the new adapter is set; positionList is not cleared,
                // so rows from an earlier visit show until replaced.
                this.activity.getJobData(this.activity.eduId, this.activity.salaryId, this.activity.positionId, this.activity.page);
                this.activity.positionListAdapter = new CarePositionListAdapter(this.activity, this.activity.positionList, "img");
                this.activity.lv.setAdapter(this.activity.positionListAdapter);
                this.activity.layoutEnt.setVisibility(View.GONE);
                this.activity.layoutPosition.setVisibility(View.VISIBLE);
                this.activity.rbtPosition.setTextColor(this.activity.getResources().getColor(R.color.white));
                this.activity.rbtEnt.setTextColor(this.activity.getResources().getColor(R.color.green));
        }

    }
}
