package com.syreno.bistonesurvey.student.ui.activity;

import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.util.EZZToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Positions of the fair (15502): page 1 replaces the list, later pages are appended.
 */
class StuFairDetailPositionsCallBack implements BaseCallBack.CallBack {

    final StuFairDetailActivity activity;
    /** The page this request asked for. */
    final int page;

    StuFairDetailPositionsCallBack(StuFairDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void error(int id) {
        this.activity.endLoad(StuFairDetailActivity.POSITION, false);
    }

    @Override
    public void result(String response, int id, String code, String message) {
        // Example: page 2 is applied only while positionList holds exactly 20 rows. A dropped page
        // does not call endLoad.
        if (this.page > 1 && this.activity.positionList.size() != (this.page - 1) * 20) {
            return; // the tab's rows were reloaded or grew since this page was asked: it no longer follows on them
        }
        // Only "000000" is success. Any other code keeps the list and shows the server's message
        // when there is one.
        if ("000000".equals(code)) {
            Type type = new TypeToken<Commonbean<List<PositionDataBean>>>() {
            }.getType();
            Commonbean<List<PositionDataBean>> data = new Gson().fromJson(response, type);
            List<PositionDataBean> rows = data.getData();
            int count = rows == null ? 0 : rows.size();
            // a full page (the limit sent is 20) may have another one after it
            this.activity.canLoadMoreP = count == 20;
            if (this.page == 1) {
                this.activity.positionList.clear();
            }
            if (rows != null) {
                this.activity.positionList.addAll(rows);
            }
            // Without an adapter, the rows are still kept in positionList.
            if (this.activity.positionListAdapter != null) {
                this.activity.positionListAdapter.setList(this.activity.positionList);
                if (this.page == 1 && StuFairDetailActivity.POSITION.equals(this.activity.TAG)) {
                    // the first page replaces the empty row: re-set the adapter, as for the companies ($5),
                    // while the positions tab is shown (choosing it again sets it)
                    this.activity.lv.setAdapter(this.activity.positionListAdapter);
                } else {
                    this.activity.positionListAdapter.notifyDataSetChanged();
                }
            }
        } else if (message != null) {
            new EZZToast(message).show();
        }
        // Called for every server answer, success or not. Only a network error passes false.
        this.activity.endLoad(StuFairDetailActivity.POSITION, true);
    }
}
