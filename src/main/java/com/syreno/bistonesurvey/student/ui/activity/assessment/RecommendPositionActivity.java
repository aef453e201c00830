/*
 * Shows a recommended-positions screen built around a pull-to-refresh list. onCreate runs initUI,
 * initData and setViewListener in that order, so the list view is looked up before listeners are
 * attached to it. The page counter and the load-more flag are shared by the refresh and load-more
 * callbacks, and both callbacks request data through getHttpDataList.
 */
package com.syreno.bistonesurvey.student.ui.activity.assessment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.view.RefreshListView;

/**
 * Class：职位推荐
 * <p/>
 */

public class RecommendPositionActivity extends BaseTitleBarActivity implements
        View.OnClickListener {

    RefreshListView lvPosition;
    /**
     * Page index for paged loading; a pull-to-refresh resets it to 0.
     */
    int page = 0;
    /**
     * While false, a load-more gesture ends at once through onRefreshComplete(true) and no data is
     * requested; only a refresh sets it back to true.
     */
    boolean canLoadMoreH = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The order matters: setViewListener dereferences lvPosition, which is only assigned in
        // initUI.
        initUI();
        initData();
        setViewListener();

    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    public int fromLayout() {
        return R.layout.activity_recommend_positiom;
    }

    public void initUI() {
        setupTitleBar(0, 0, "职位推荐");
        lvPosition = (RefreshListView) findViewById(R.id.lv_position);
    }

    private RelativeLayout rly_title_left;

    public void initData() {
        getHttpDataList();

    }

    public void getHttpDataList() {


    }


    public void setViewListener() {
        setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first listener given to the title bar closes this screen; no second listener
                // is supplied.
                finish();
            }
        }, null);
        lvPosition.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Paging state is reset before the request so that a refresh starts again from
                // page 0 with load-more enabled.
                canLoadMoreH = true;
                page = 0;
                getHttpDataList();
            }

            @Override
            public void onLoadMore() {
                if(canLoadMoreH){

                    getHttpDataList();
                } else {
                    lvPosition.onRefreshComplete(true);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ibt: // 回退

                finish();

                break;
            default:
                break;
        }

    }

}
