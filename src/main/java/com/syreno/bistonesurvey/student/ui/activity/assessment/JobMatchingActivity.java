/*
 * Menu for the evaluations: shows the user's head image and opens the personal ability splash or
 * the occupation splash, depending on which image is tapped.
 */
package com.syreno.bistonesurvey.student.ui.activity.assessment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.appraisal.AppraisalJobSplashActivity;
import com.syreno.bistonesurvey.appraisal.AppraisalSplashActivity;
import com.syreno.bistonesurvey.appraisal.EvalUser;
import com.syreno.view.CircleImg;
import com.framework.project.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JobMatchingActivity extends BaseActivity implements OnClickListener {


    private TextView titlebar_title;
    private CircleImg headCP;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_job_matching);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        titlebar_title.setText("职业测评");
        // CircleImg view that receives the head image loaded in initData.
        headCP = (CircleImg) findViewById(R.id.head_icon);

    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));

        //头像
        String headUrl = EvalUser.headImg(JobMatchingActivity.this);
        // An empty address skips loading.
        if (!headUrl.equals("")) {
            // The shared ImageLoader instance fetches the address and sets the result into the
            // circular view.
            ImageLoader.getInstance().displayImage(headUrl, headCP);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        findViewById(R.id.titlebar_left_frame).setOnClickListener(this);
        findViewById(R.id.iv_personage).setOnClickListener(this);
        findViewById(R.id.iv_occupation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case pass through the switch untouched; the back frame simply closes this
        // screen.
        switch (v.getId()) {
            case R.id.iv_personage:
                // Each tap starts a new splash screen on top of this one, which stays open beneath
                // it.
                startActivity(new Intent(this, AppraisalSplashActivity.class));
                break;
            case R.id.iv_occupation:
                startActivity(new Intent(this, AppraisalJobSplashActivity.class));
                break;
            case R.id.titlebar_left_frame:
                finish();
                break;
        }
    }
}
