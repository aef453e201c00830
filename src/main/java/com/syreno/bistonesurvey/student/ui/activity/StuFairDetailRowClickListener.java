/*
 * Turns a tap on the fair screen's list into the matching detail screen. It picks the company list
 * or the position list by TAG. It sends the row's id along with the fair id read from this
 * screen's own launch intent.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped row: a company of the fair on the company tab, a position on the position tab.
 */
class StuFairDetailRowClickListener implements AdapterView.OnItemClickListener {

    final StuFairDetailActivity activity;

    StuFairDetailRowClickListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list holds the pull header and the fair header above the data rows.
        int index = position - this.activity.lv.getHeaderViewsCount();
        // The fair id comes from the intent that opened this screen, and the same value is passed
        // to either target as "fairId".
        String fairId = this.activity.getIntent().getStringExtra("job_fair_id");
        if (StuFairDetailActivity.ENT.equals(this.activity.TAG)) {
            // Taps on a header give a negative index and taps past the data give an index at or
            // beyond size, so both open nothing. With two headers, position 2 gives index 0.
            if (this.activity.entList.size() > 0 && index >= 0 && index < this.activity.entList.size()) {
                Intent intent = new Intent(this.activity, FairCompanyDetailsActivity.class);
                intent.putExtra("TAG", "fairStu");
                intent.putExtra("ent_user_id", this.activity.entList.get(index).getEnt_id());
                intent.putExtra("fairId", fairId);
                this.activity.startActivity(intent);
            }
        } else {
            // The position tab uses the same check against its own list.
            if (this.activity.positionList.size() > 0 && index >= 0 && index < this.activity.positionList.size()) {
                Intent intent = new Intent(this.activity, PositionDetailsActivity.class);
                intent.putExtra("TAG", "fairStu");
                intent.putExtra("job_id", this.activity.positionList.get(index).getJob_id());
                intent.putExtra("fairId", fairId);
                this.activity.startActivity(intent);
            }
        }
    }
}
