/*
 * Offers two web entries and a back action. Each entry opens InformationHtmlActivity with a
 * loadUrl and a title extra, and both URLs carry the current user's ticket as a query parameter.
 * The ticket is read once in initData, so later taps use the value that was present when the
 * screen was set up.
 */
package com.syreno.bistonesurvey.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rly_title_left;

    private RelativeLayout rly_more_xueyuan;

    private RelativeLayout rly_more_shengji;

    /**
     * Ticket of the current user, read in initData and appended to both web URLs. It stays null
     * until initData runs.
     */
    private String userTicket;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_more);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.my_more));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);

        rly_more_shengji = (RelativeLayout) findViewById(R.id.rly_more_shengji);

        rly_more_xueyuan = (RelativeLayout) findViewById(R.id.rly_more_xueyuan);

    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        userTicket = SystemInfo.getCurrentUser(this).usersTicket;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        rly_more_shengji.setOnClickListener(this);
        rly_more_xueyuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_more_shengji://省级专版

                Intent province = new Intent(MoreActivity.this, InformationHtmlActivity.class);
                // The ticket is concatenated as is, between the fixed path and the fixed target
                // and type parameters.
                String province_url = "http://203.0.113.10:8013/lyk_cms/index.jsp?userTicket=" + userTicket
                        + "&target=ezz&type=st";
                // Only the part before '?' is printed, so the logged line leaves out the query
                // string that holds the ticket.
                System.out.println("省厅地址========》" + province_url.substring(0, province_url.indexOf('?')));
                province.putExtra("loadUrl", province_url);
                province.putExtra("title", "省级专版");
                startActivity(province);

                break;
            case R.id.rly_more_xueyuan://学院

                Intent EStudy = new Intent(MoreActivity.this, InformationHtmlActivity.class);
                // Follows the same extras contract as the provincial entry:
                // InformationHtmlActivity gets the URL under loadUrl and the heading under title.
                EStudy.putExtra("loadUrl", "http://www.exam-college.example/?userTicket=" + userTicket);
                EStudy.putExtra("title", "在线考试学院");
                startActivity(EStudy);

                break;
            case R.id.rly_title_left:
                finish();
                break;
            default:
                break;
        }
    }

}
