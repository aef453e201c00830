/*
 * Shows one job record handed over in the Intent, as either a submitted-application record or a
 * viewed record. onCreate runs initUI, then initData, then setViewListener. initUI binds the views
 * and reads the "TAG" and "bean" extras. initData copies the bean's fields into the views and
 * shows the time section for the mode. A tap on the job info block opens PositionDetailsActivity
 * for the same job id.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.syreno.bistonesurvey.util.GlideRoundTransform;
import com.bumptech.glide.Glide;

/**
 * 功能描述：投递记录和查看记录的展示内容的页面
 */

public class PostRecordActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * Mode flag read from the "TAG" extra in initUI and compared with POST_TAG and CHECK_TAG. With
     * any other value, neither time section is shown.
     */
    private String TAG = null;
    /**
     * Filled from the bean's job id in initData and sent as "job_id" when the info block is
     * tapped.
     */
    private String positionId = "";
    private String POST_TAG = "POST";
    private String CHECK_TAG = "CHECK";
    /**
     * Record deserialized from the "bean" extra in initUI. initData reads every displayed value
     * from it.
     */
    private PositionDataBean bean;
    private TextView tv_city;
    private TextView tv_companyName;
    private TextView tv_education;
    private TextView tv_fullTime;
    /**
     * Bound in initUI to a different view id per mode, so initData can write the apply time the
     * same way in both modes.
     */
    private TextView tv_post_time;
    private TextView tv_check_time;
    private TextView tv_positionTitle;
    private TextView tv_salary;
    private ImageView imgLogo;
    private LinearLayout ly_info;
    private View layout_post;
    private View layout_check;
    private RelativeLayout rly_title_left;//左上角的返回按钮

    @Override
    public int fromLayout() {
        return R.layout.activity_posrecord;
    }

    /**
     * Each optional field (education, salary, work type, city) is written and made visible only
     * when it is non-null and non-empty. Otherwise the view keeps its layout state. The title also
     * skips the literal text "null".
     */
    public void initData() {
        setupTitleBar(0, 0, getString(R.string.post_record));
        positionId = bean.getJob_id();
        String title = bean.getTitle();
        String education = bean.getEducation_text();
        String salary = bean.getSalary_text();
        String working = bean.getWork_type_text();
        String city = bean.getCity_id_2_text();
        String company = bean.getCompany_name();

        //职位的公司LOGO
        if (bean.getCompany_logo_url() != null) {
            // Loads the logo with the default company image as both placeholder and error image,
            // and applies the rounded transform. When the URL is null, no load is made and the
            // image view keeps its layout content.
            Glide.with(this)
                    .load(bean.getCompany_logo_url())
                    .placeholder(R.drawable.cpy_default_img)
                    .error(R.drawable.cpy_default_img)
                    .transform(new GlideRoundTransform(this))
                    .into(imgLogo);
        }
        //职位名称
        if (title != null && !title.equals("") && !title.equals("null")) {
            tv_positionTitle.setText(title);
        }
        //学历
        if (education != null && !education.equals("")) {
            tv_education.setText(education);
            tv_education.setVisibility(View.VISIBLE);
        }
        //薪资
        if (salary != null && !salary.equals("")) {
            tv_salary.setText(salary);
            tv_salary.setVisibility(View.VISIBLE);
        }
        //工作类型
        if (working != null && !working.equals("")) {
            tv_fullTime.setText(working);
            tv_fullTime.setVisibility(View.VISIBLE);
        }
        //工作地点
        if (city != null && !city.equals("")) {
            tv_city.setText(city);
            tv_city.setVisibility(View.VISIBLE);
        }
        if (company != null && !company.equals("")) {
            tv_companyName.setText(company);
        }

        // In POST mode only the apply time is shown. In CHECK mode both apply and view times are
        // shown. Here tv_post_time points at the check layout's view, because initUI bound it by
        // mode.
        if (TAG.equals(POST_TAG)) {
            layout_post.setVisibility(View.VISIBLE);
            String post_time = bean.getApply_time();
            tv_post_time.setText(post_time);
        }
        if (TAG.equals(CHECK_TAG)) {
            layout_check.setVisibility(View.VISIBLE);
            String post_time = bean.getApply_time();
            tv_post_time.setText(post_time);
            String check_time = bean.getView_time();
            tv_check_time.setText(check_time);
        }
    }

    /**
     * Must run before initData, which reads TAG, bean and the views assigned here.
     */
    public void initUI() {
        //初始化控件
        imgLogo = (ImageView) findViewById(R.id.company_logo);
        imgLogo.setVisibility(View.VISIBLE);
        ly_info = (LinearLayout) findViewById(R.id.position_info);
        tv_city = (TextView) findViewById(R.id.position_city);
        tv_companyName = (TextView) findViewById(R.id.company_name);
        tv_education = (TextView)findViewById(R.id.position_education);
        tv_fullTime = (TextView) findViewById(R.id.position_fulltime);
        tv_positionTitle = (TextView) findViewById(R.id.posittion_title);
        tv_salary = (TextView) findViewById(R.id.position_salay);
        layout_post = findViewById(R.id.layout_post);
        layout_check = findViewById(R.id.layout_check);

        //获取传过来时的页面标记和数据变量
        TAG = getIntent().getStringExtra("TAG");
        bean = (PositionDataBean) getIntent().getSerializableExtra("bean");

        // The mode picks which layout's TextViews receive the times. Only the matching section's
        // views are looked up.
        if (TAG.equals(POST_TAG)) {
            tv_post_time = (TextView)findViewById(R.id.tv_post_time);
        }
        if (TAG.equals(CHECK_TAG)) {
            tv_post_time = (TextView)findViewById(R.id.tv_posttime_check);
            tv_check_time = (TextView)findViewById(R.id.tv_checktime);
        }
    }

    /**
     * Left empty; this activity does its setup in onCreate after super.onCreate returns.
     */
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    /**
     * The title-bar back handler closes the page. Clicks on the info block go to this class's
     * onClick.
     */
    public void setViewListener() {
        //点击返回按钮时调用
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);

        //职位信息
        ly_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.position_info:
                //职位信息
                Intent intent = new Intent(this, PositionDetailsActivity.class);
                intent.putExtra("job_id", positionId);
                intent.putExtra("TAG", "normal");
                startActivity(intent);
                break;
        }
    }

    /**
     * The order matters: views and extras are bound first, then data is filled, then listeners are
     * attached to views that now exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        setViewListener();
    }
}
