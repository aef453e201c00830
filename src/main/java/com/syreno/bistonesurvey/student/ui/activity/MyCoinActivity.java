/*
 * Shows the user's coin records in a refreshable list below an inflated header that holds the
 * total and a sign-in view. initData fills listCoin with fixed rows, adds the header before
 * setting the adapter, then writes the total into the header. setViewListener runs afterwards, so
 * the click listener lands on the header's tv_sign rather than the layout's.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.student.ui.adapter.MyCoinAdapter;
import com.syreno.bistonesurvey.view.RefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoinActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private RefreshListView lvCoin;
    private LinearLayout ly_no_record;
    private TextView tv_sign;
    private TextView tv_total;
    List<Map<String, String>> listCoin;
    private MyCoinAdapter adapter_coin;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public int fromLayout() {
        return R.layout.activity_my_coin;
    }

    public void initUI() {
        lvCoin = (RefreshListView) findViewById(R.id.lv_coin);
        ly_no_record = (LinearLayout) findViewById(R.id.ly_no_record);
        // tv_sign and tv_total first point at views in the activity layout;
        // addListViewHeaderViewpager later repoints both at the header's views.
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_total = (TextView) findViewById(R.id.tv_total);
    }

    public void initData() {
        setupTitleBar(0, 0, getString(R.string.hz_coin));
        listCoin = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag", "签到获得");
        map.put("count", "80");
        map.put("time", "2016-03-21");
        listCoin.add(map);
        // The same map instance is added twice, so both rows share one set of values.
        listCoin.add(map);
        adapter_coin = new MyCoinAdapter(this, listCoin);
        // The header is added before setAdapter is called on lvCoin.
        addListViewHeaderViewpager();
        lvCoin.setAdapter(adapter_coin);
        // Writes into the header's tv_total, since the field was repointed just above.
        tv_total.setText("80");
    }

    private void addListViewHeaderViewpager() {
        View contentView = View.inflate(this, R.layout.activity_my_coin_header, null);
        tv_total = (TextView) contentView.findViewById(R.id.tv_total);
        tv_sign = (TextView) contentView.findViewById(R.id.tv_sign);
        lvCoin.addHeaderView(contentView);
    }

    public void setViewListener() {
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        tv_sign.setOnClickListener(this);
    }

    public String getCurrentDate() {
        // Uses the same yyyy-MM-dd form as the "time" entries in listCoin, in the default locale
        // and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        return date;
    }

    @Override
    public void onClick(View v) {
        // Every id falls through to default, so clicks on tv_sign have no effect.
        switch (v.getId()){
            default:
                break;
        }
    }
}
