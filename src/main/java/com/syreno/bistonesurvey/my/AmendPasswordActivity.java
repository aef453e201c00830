/*
 * Lets the signed-in user change their password. initUI binds the views, setViewListener attaches
 * this listener, and onClick validates the new password before postHttpPsw sends the request
 * through UserBusines. All three passwords are each run through MD5Utils.encode twice before
 * sending. Any success callback from the business layer shows a dialog over the screen's root
 * layout.
 */
package com.syreno.bistonesurvey.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class AmendPasswordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rly_title_left;

    private EditText edt_pswOld;

    private EditText edt_pswNew;

    private EditText edt_pswConfirm;

    /**
     * Target for validation messages: both CharacterUtils checks receive it, and it is hidden once
     * they pass.
     */
    private TextView tv_error;

    private Button btn_next;


    @Override
    public void initUI() {
        super.initUI();
        setContentView(R.layout.activity_amend_password);
        TextView title = (TextView) findViewById(R.id.tv_title_content);
        title.setText(getResources().getString(R.string.amend_psw));
        rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);

        btn_next = (Button) findViewById(R.id.btn_amend_next);

        edt_pswOld = (EditText) findViewById(R.id.edt_amend_old_psw);

        edt_pswNew = (EditText) findViewById(R.id.edt_amend_new_psw);

        edt_pswConfirm = (EditText) findViewById(R.id.edt_amend_confirm_psw);

        tv_error = (TextView) findViewById(R.id.tv_amend_error);

    }

    @Override
    public void initData() {
        super.initData();
        setBarLayot(findViewById(R.id.layout_title_bar));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Relies on initUI having already assigned btn_next and rly_title_left; otherwise these
        // calls hit null.
        btn_next.setOnClickListener(this);
        rly_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_amend_next:
                String psw = edt_pswOld.getText().toString();
                String pswNew = edt_pswNew.getText().toString();
                String pswNewConfirm = edt_pswConfirm.getText().toString();
                // Only the new password and its confirmation are checked locally, and the old one
                // is sent as typed. Because of &&, confirmPsw runs only when checkPassword returns
                // true.
                if (CharacterUtils.checkPassword(pswNew, tv_error) && CharacterUtils.confirmPsw(pswNew, pswNewConfirm, tv_error)) {
                    tv_error.setVisibility(View.GONE);
                    // Each value goes through MD5Utils.encode twice, so the server receives
                    // encode(encode(text)) for the old, new and confirmation passwords alike.
                    postHttpPsw(MD5Utils.encode(MD5Utils.encode(psw)),
                            MD5Utils.encode(MD5Utils.encode(pswNew)),
                            MD5Utils.encode(MD5Utils.encode(pswNewConfirm)));
                }
                break;
            case R.id.rly_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBusinessSucc(int code, Object obj) {
        // postHttpPsw sets no request code, so this handler does not switch on code and treats any
        // reported success as a completed change.
        super.onBusinessSucc(code, obj);
        System.out.println("修改密码obj=========>" + obj);
        AlertDialogUtils dialog_utils = new AlertDialogUtils();
        dialog_utils.creatDialogFinish(this, "修改成功", findViewById(R.id.ly_amend_psw));
    }

    /**
     * 修改密码
     *
     * @param psw
     * @param pswNew
     * @param pswNewConfirm
     */
    private void postHttpPsw(String psw, String pswNew, String pswNewConfirm) {
        // The progress dialog is requested before the request starts, so it is up while
        // UserBusines runs.
        showProgressDialog(true);
        UserBusines business = new UserBusines(this);
        Map<String, String> requestMap = new HashMap<String, String>();
        // The user id comes from the stored current user. The type value selects the student
        // password-change operation on the server.
        requestMap.put("uid", SystemInfo.getCurrentUser(this).uID);
        requestMap.put("password", psw);
        requestMap.put("new_password", pswNew);
        requestMap.put("confirm_new_password", pswNewConfirm);
        requestMap.put("type", "stu_modify_newpassword");
        business.setMap(requestMap);
        business.startRequest();
    }

}
