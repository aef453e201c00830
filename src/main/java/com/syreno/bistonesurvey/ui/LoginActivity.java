/*
 * Checks the phone and password, sends a login request with the chosen user type, and stores the
 * returned account data in the "temp" preferences. It then opens either the screen named in
 * destClass or the home screen for the user type the server returned. The password is hashed with
 * MD5 twice before it is sent, and that same hash is what gets saved.
 */
package com.syreno.bistonesurvey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syreno.bistonesurvey.MainActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseNoStatusBarActivity;
import com.syreno.bistonesurvey.callback.LoginCallBack;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;
import com.syreno.bistonesurvey.teacher.bean.CommonTwoBean;
import com.syreno.bistonesurvey.teacher.bean.QualificationInfo;
import com.syreno.bistonesurvey.teacher.bean.UserInfoBean;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 登录页面：学生（1）、老师（3）、部委（4）。登录后打开 destClass，否则按用户类型进入首页。
 */
public class LoginActivity extends BaseNoStatusBarActivity implements View.OnClickListener {

    private EditText edtPhone, edtPassword;
    private RadioButton rbStudent, rbTeacher;
    private TextView tvError;
    private PreferenceUtil accountInfo;

    @Override
    public int fromLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every read and write of the account data on this screen goes through this preference
        // store.
        accountInfo = PreferenceUtil.getInstance(this, "temp");

        edtPhone = (EditText) findViewById(R.id.login_phone);
        edtPassword = (EditText) findViewById(R.id.login_password);
        rbStudent = (RadioButton) findViewById(R.id.rb_student);
        rbTeacher = (RadioButton) findViewById(R.id.rb_teacher);
        tvError = (TextView) findViewById(R.id.tv_error);
        // The last saved login name is filled in.
        edtPhone.setText(accountInfo.getLoginInfo().getLoginname());

        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                String phone = edtPhone.getText().toString();
                String psw = edtPassword.getText().toString();
                // The checks short-circuit: a bad phone number stops before the password is
                // checked, and each check writes its own error into tvError.
                if (CharacterUtils.checkPhone(phone, tvError) && CharacterUtils.checkPassword(psw, tvError)) {
                    tvError.setText("");
                    // The request and saveUser both receive the double-MD5 value, never the plain
                    // text.
                    postHttpLogin(phone, MD5Utils.encode(MD5Utils.encode(psw)));
                }
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 选中的用户类型
     */
    private String userType() {
        // Student gives "1" and teacher gives "3"; when neither button is checked, the type is
        // "4".
        if (rbStudent.isChecked()) {
            return "1";
        }
        return rbTeacher.isChecked() ? "3" : "4";
    }

    private void postHttpLogin(String phone, final String psw) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginName", phone);
        map.put("userPwd", psw);
        map.put("userType", userType());
        Map<String, String> params = new HashMap<String, String>();
        // The three fields go as a single form parameter whose value is a JSON object.
        params.put("(null)", new JSONObject(map).toString());
        OkHttpUtils.post().url("https://api.example/user/login").params(params).build().execute(new LoginCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastManager.getInstance().showToast(LoginActivity.this, "服务器请求失败");
            }

            @Override
            public void onResponse(CommonTwoBean response, int id) {
                // Success needs code "1" and a data object; otherwise the server's text, or "登录失败"
                // when there is no response, is shown in both tvError and a toast.
                if (response != null && "1".equals(response.getCode()) && response.getData() != null) {
                    saveUser(response.getData(), psw);
                    // The target screen follows the user type in the response, not the radio
                    // button.
                    goNext(response.getData().getLogininfo().getUserType());
                } else {
                    String msg = response == null ? "登录失败" : response.getContext();
                    tvError.setText(msg);
                    ToastManager.getInstance().showToast(LoginActivity.this, msg);
                }
            }
        });
    }

    /**
     * 保存登录信息（密码为两次 MD5 后的值），供其他页面读取
     */
    private void saveUser(UserInfoBean data, String psw) {
        accountInfo.setLoginInfo(data.getLogininfo());
        // Student, province, school and authentication data are saved only when present, so a
        // missing part leaves the value stored earlier in place.
        if (data.getStuUserInfo() != null) {
            accountInfo.setUserInfo(data.getStuUserInfo());
        }
        // no school record in the answer: none is kept from an earlier user
        accountInfo.setQualificationInfo(data.getQualificationInfo() != null ? data.getQualificationInfo() : new QualificationInfo());
        if (data.getProvinceInfo() != null) {
            accountInfo.setProvinceInfo(data.getProvinceInfo());
        }
        if (data.getSchoolInfo() != null) {
            accountInfo.setTeacher(data.getSchoolInfo());
        }
        if (data.getIsAuthentication() != null) {
            accountInfo.setAuthentication(data.getIsAuthentication());
        }
        // The ticket and the login state are written after the profile data.
        accountInfo.setUserTicket(data.getUserTicket());
        accountInfo.setPsw(psw);
        accountInfo.setLoginState(true);
        // The "authPrompted" flag is reset to false on every successful login.
        accountInfo.saveBoolean("authPrompted", false);
    }

    /**
     * 有 destClass 时回到发起登录的页面，否则按用户类型进入首页
     */
    private void goNext(String userType) {
        // Type "1" goes to MainFragmentActivity, and every other type goes to MainActivity.
        Intent intent = new Intent(this, "1".equals(userType) ? MainFragmentActivity.class : MainActivity.class);
        String destClass = getIntent().getStringExtra("destClass");
        if (destClass != null) {
            try {
                // A copy of the launch intent is used so its extras reach destClass. If the class
                // is not found, the exception skips the assignment and the home screen intent is
                // kept.
                intent = new Intent(getIntent()).setClass(this, Class.forName(destClass));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        startActivity(intent);
        // Finishing removes the login screen, so Back does not return to it.
        finish();
    }
}
