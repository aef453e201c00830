/*
 * Answers the fair screen's list gestures for whichever tab TAG selects, the company tab (ENT) or
 * the position tab. Both gestures set the activity's shared page field first, then call the one
 * loader, which reads page along with that tab's filter ids.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.view.RefreshListView;

/**
 * Pull to refresh reloads page 1 of the tab shown; load-more asks for the page after the rows that tab
 * holds while its last page came back full.
 */
class StuFairDetailRefreshListener implements RefreshListView.OnRefreshListener {

    final StuFairDetailActivity activity;

    StuFairDetailRefreshListener(StuFairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull always restarts at the first page, whichever page was shown.
        this.activity.page = 1;
        if (StuFairDetailActivity.ENT.equals(this.activity.TAG)) {
            // The tab's load-more flag is cleared, so onLoadMore only ends the footer until
            // something sets the flag again.
            this.activity.canLoadMoreH = false;
        } else {
            this.activity.canLoadMoreP = false;
        }
        load();
    }

    @Override
    public void onLoadMore() {
        if (StuFairDetailActivity.ENT.equals(this.activity.TAG) ? this.activity.canLoadMoreH : this.activity.canLoadMoreP) {
            // The next page comes from the rows the current tab's list already holds.
            this.activity.page = StuFairDetailActivity.nextPage(StuFairDetailActivity.ENT.equals(this.activity.TAG) ? this.activity.entList : this.activity.positionList);
            load();
        } else {
            // No request is made; the list is only told to leave its loading state.
            this.activity.lv.onRefreshComplete(true);
        }
    }

    /**
     * Both gestures end here after setting page, so the request always carries the page chosen
     * just before.
     */
    private void load() {
        if (StuFairDetailActivity.ENT.equals(this.activity.TAG)) {
            this.activity.getJobFairData(this.activity.industryId, this.activity.cityId, this.activity.page);
        } else {
            this.activity.getJobData(this.activity.eduId, this.activity.salaryId, this.activity.positionId, this.activity.page);
        }
    }
}
