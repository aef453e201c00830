/*
 * Shows the occupation evaluation report and lets the user either leave or start the evaluation
 * over. Opening it posts a "badge" message on the default EventBus. Tapping the half image swaps
 * it for a reload image. Confirming the reload dialog sends a stu_eval_reset request with the sid
 * from the Intent and the uid from EvalUser; a success (request code 1) closes this screen and the
 * question screen held in AppraisalActivity.activity. Confirming the exit dialog closes the same
 * two screens without sending a request.
 */
package com.syreno.bistonesurvey.appraisal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.framework.project.base.BaseActivity;
import com.framework.project.utils.Message;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OccupationDetailsActivity extends BaseActivity implements OnClickListener {
    private TextView title;
    private ImageView titlebar_operate;
    private ImageView titlebar_left;
    private ImageView iv_half;
    private ImageView iv_reload;
    /**
     * Exit dialog handler: it closes both this screen and the static AppraisalActivity.activity,
     * so leaving never lands back on the questions.
     */
    DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
                    finish();
                    AppraisalActivity.activity.finish();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框

                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_occupation_details);
        iv_half = (ImageView) findViewById(R.id.iv_half);
        iv_reload = (ImageView) findViewById(R.id.iv_reload);
        titlebar_operate = (ImageView) findViewById(R.id.titlebar_operate);
        titlebar_operate.setVisibility(View.VISIBLE);
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        // The back arrow is hidden, so leaving goes through the exit dialog on the operate icon.
        titlebar_left.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("职业倾向性测评报告");
    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
        // Posted each time initData runs, for any EventBus subscriber listening for the "badge"
        // message.
        Message msg = new Message("badge", "badge");
        EventBus.getDefault().post(msg);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        iv_half.setOnClickListener(this);
        iv_reload.setOnClickListener(this);
        titlebar_operate.setOnClickListener(this);
    }

    @Override
    public void onBusinessSucc(int requestCode, Object success) {
        super.onBusinessSucc(requestCode, success);
        switch (requestCode) {
            case 1:
                finish();
                // The reset closes the question screen as well as this one.
                AppraisalActivity.activity.finish();
                break;
            default:
                break;
        }
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮重新测评
                    // The sid comes from the Intent that opened this screen; uid is read through
                    // EvalUser at the moment of the tap.
                    String sid = getIntent().getStringExtra("sid");
                    String uid = EvalUser.uid(getApplicationContext());
                    sendData(sid, uid);
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // A fresh dialog is built on every click, including taps that never show it.
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        switch (v.getId()) {
            case R.id.iv_half:
                // One-way swap: nothing on this screen shows the half image again.
                iv_half.setVisibility(View.GONE);
                iv_reload.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_reload:
                isExit.setMessage("确定要重新测评吗?");
                // setButton and setButton2 add the positive and negative buttons; both share one
                // listener, which tells them apart by the which argument.
                isExit.setButton("确定", listener);
                isExit.setButton2("取消", listener);
                isExit.show();
                break;
            case R.id.titlebar_operate:
                isExit.setMessage("确定要退出吗?");
                isExit.setButton("确定", listener1);
                isExit.setButton2("取消", listener1);
                isExit.show();
                break;
            default:
                break;

        }

    }

    private void sendData(String sid, String uid) {
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        // Request code 1 sends the reply to onBusinessSucc, which closes both screens.
        business.setRequestCode(1);
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("uid", uid);
        requestMap.put("sid", sid);
        requestMap.put("type", "stu_eval_reset");
        business.setMap(requestMap);
        business.startRequest();
    }

}
