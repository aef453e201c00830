/*
 * Sets up a real-name form with name, school and number fields, a school picker and a confirm
 * button, and on start sends a "stu_points_list" request for the logged-in user's uid. The
 * request's reply, code 5040, reaches a case in onBusinessSucc that takes no action, and message
 * callbacks only go to the base class. In onClick, only the title-bar back row has a case: it
 * finishes the screen.
 */
package com.syreno.bistonesurvey.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rly_title_left;

    private AutoCompleteTextView edtName;
    private EditText edtSchool, edtNum;
    private TextView tvSelect, tvError;
    private Button btnOk;

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_real_name);

        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.my_name));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);

        edtName = (AutoCompleteTextView) findViewById(R.id.edt_real_name);
        edtSchool = (EditText) findViewById(R.id.edt_real_school);
        edtNum = (EditText) findViewById(R.id.edt_real_num);
        tvSelect = (TextView) findViewById(R.id.tv_select_school);
        tvError = (TextView) findViewById(R.id.tv_real_error);
        btnOk = (Button) findViewById(R.id.btn_real_ok);

    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));

        getHttpDataList(true);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rly_title_left.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    /**
     * The flag controls whether the progress dialog is shown; the uid comes from SystemInfo's
     * current user, so a logged-in user is expected here.
     */
    public void getHttpDataList(boolean showdi) {
        showProgressDialog(showdi);
        UserBusines page1Busines = new UserBusines(this);
        Map<String, String> requestMap1 = new HashMap<String, String>();
        requestMap1.put("type", "stu_points_list");
        requestMap1.put("uid", SystemInfo.getCurrentUser(this).uID);
        page1Busines.setRequestCode(5040);
        page1Busines.setMap(requestMap1);
        page1Busines.startRequest();
    }

    @Override
    public void onBusinessSucc(int requestCode, Object result) {
        super.onBusinessSucc(requestCode, result);
        // Request code 5040 matches the code set in getHttpDataList; the reply is accepted without
        // being read.
        switch (requestCode) {
            case 5040:
                break;
        }
    }

    @Override
    public void onBusinessMsg(int requestCode, String result) {
        super.onBusinessMsg(requestCode, result);
    }

    @Override
    public void onClick(View v) {
        // The school picker and confirm button are registered with this listener as well, but
        // their ids match no case, so clicking them does nothing.
        switch (v.getId()) {
            case R.id.rly_title_left:
                finish();
                break;

        }

    }

    /**
     * Formats the current device time as a four-digit year, two-digit month and two-digit day
     * joined by hyphens, in the default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
