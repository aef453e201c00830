/*
 * Lets the logged-in user change their password. Pressing the next button runs three checks in
 * order: the old password, the new password and its confirmation. Each check writes its own
 * message into the shared error line. Only when all three pass are the old and new passwords, each
 * MD5-hashed twice, posted to the server. A response code of 0 stores the new hash locally and
 * shows a dialog that ends the screen. Any other code shows the server's message. The views and
 * the preference store are set up in onCreate, and button clicks rely on them.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.bean.Comon;
import com.syreno.bistonesurvey.util.AlertDialogUtils;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AmendPasswordActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Preference store holding the login info and the stored double-MD5 password hash. It is
     * assigned in initData, so it is only usable after onCreate.
     */
    private PreferenceUtil accountInfo;
    private Button btn_next;
    private EditText edt_pswOld;
    private EditText edt_pswNew;
    private EditText edt_pswConfirm;
    /**
     * Single error line shared by every validation step and by the server response. Each step
     * overwrites whatever the previous one wrote.
     */
    TextView tv_error;

    /**
     * 关闭软件键盘
     */
    final void closeSoftSoftInput() {
        // 关闭软键盘
        if (getCurrentFocus() != null) {
            // 得到InputMethodManager的实例
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            // Runs only when some view has focus; with no focused view there is no window token to
            // hide the keyboard from.
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    /**
     * 上传数据
     *
     * @param old 原密码
     * @param newpsw 新密码
     */
    private void postAmendPsw(String old, String newpsw) {

        // The fields are gathered into a map and turned into one JSON object. That object is then
        // sent as the value of a single form parameter rather than as separate form fields.
        Map<String, Object> parmer = new HashMap<>();
        parmer.put("loginName", accountInfo.getLoginInfo().getLoginname());
        // Hashing twice gives the same form as the stored password hash that checkPassword
        // compares against.
        parmer.put("oldPwd", MD5Utils.encode(MD5Utils.encode(old)));
        parmer.put("newPwd", MD5Utils.encode(MD5Utils.encode(newpsw)));
        parmer.put("newPwd", MD5Utils.encode(MD5Utils.encode(newpsw)));
        parmer.put("userType", accountInfo.getLoginInfo().getUserType());
        JSONObject jsonObject = new JSONObject(parmer);


        Map<String, String> params = new HashMap<>();
        // The whole JSON string travels under the form field name "(null)".
        params.put("(null)", jsonObject.toString());

        String url = "http://server.example/user/updatePwd";
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // getInt throws JSONException when "code" is missing or not numeric;
                            // the catch below only logs it, so the user sees nothing.
                            int code = jsonObject.getInt("code");
                            AlertDialogUtils dialog = new AlertDialogUtils();
                            if (code == 0) {
                                tv_error.setVisibility(View.GONE);
                                // Storing the new double hash means a later checkPassword compares
                                // against the new password, not the old one.
                                accountInfo.setPsw(MD5Utils.encode(MD5Utils.encode(newpsw)));
                                dialog.creatDialogFinish(AmendPasswordActivity.this, "修改成功", findViewById(R.id.layout_aptivity_amendpsw));
                            } else {
                                // For any non-zero code the server's "msg" text is shown in place
                                // of a local message.
                                tv_error.setVisibility(View.VISIBLE);
                                tv_error.setText(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * 判断输入的原密码是否正确
     * @param password 当前输入的密码
     * @param tv_error 显示错误提示语
     */
    public boolean checkPassword(String password, TextView tv_error) {
        // Returns true only when the input is non-empty and its double MD5 hash equals the stored
        // hash. Otherwise it shows a message and returns false: "请输入原密码" for empty input, a
        // mismatch message for a wrong password.
        boolean succed = false;// 验证密码是否正确
        Comon.patternPassword.matcher(password);
        if (TextUtils.isEmpty(password)) {

            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText("请输入原密码");

        } else {
            if (!MD5Utils.encode(MD5Utils.encode(password)).equals(accountInfo.getPsw())) {
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText("原密码输入错误，请重新输入");
            } else{
                // Clears the text but leaves the visibility as it was.
                tv_error.setText("");
                succed = true;
            }
        }
        return succed;
    }


    @Override
    public int fromLayout() {
        return R.layout.aptivity_amendpsw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first, because setViewListener attaches the button listener to a view
        // that initUI looks up.
        initUI();
        initData();
        setViewListener();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

    }

    public void setViewListener() {
        // Title-bar back action: hides the keyboard before closing so it does not stay up after
        // finish.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftSoftInput();
                finish();
            }
        }, null);

        btn_next.setOnClickListener(this);
    }

    public void initUI() {
        btn_next = (Button) findViewById(R.id.btn_amendpsw_next);
        edt_pswOld = (EditText) findViewById(R.id.edt_amendpsw_old);
        edt_pswNew = (EditText) findViewById(R.id.edt_amendpsw_new);
        edt_pswConfirm = (EditText) findViewById(R.id.edt_amendpsw_confirm);
        tv_error = (TextView) findViewById(R.id.tv_amendpsw_error);

    }

    public void initData() {
        setupTitleBar(0, 0, getString(R.string.AmendPasswordActivity_title));
        accountInfo = PreferenceUtil.getInstance(this, "temp");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_amendpsw_next:
                // Clears any earlier message so only the result of this attempt stays visible.
                tv_error.setText("");
                closeSoftSoftInput();
                String old = edt_pswOld.getText().toString();
                String newpsw = edt_pswNew.getText().toString();
                String confirm = edt_pswConfirm.getText().toString();
                // The checks short-circuit: a failed check leaves its message in tv_error and
                // stops the chain. checkPasswordNew receives the stored hash along with the new
                // password. postAmendPsw runs only after all three checks return true.
                if (checkPassword(old, tv_error)) {
                    if (CharacterUtils.checkPasswordNew(accountInfo.getPsw(), newpsw, tv_error)) {
                        if (CharacterUtils.confirmPsw(newpsw, confirm, tv_error)) {
                            postAmendPsw(old, newpsw);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

}
