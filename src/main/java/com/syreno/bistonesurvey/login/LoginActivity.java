/*
 * Signs a user in with phone and password, or opens browsing, registration or password reset
 * instead. A valid login sends a double-MD5 password through UserBusines. onBusinessSucc parses
 * the JSON reply into a new UserBean and stores it and the logged-in status through SystemInfo. It
 * then opens the class named by the launching Intent's "destClass" extra and forwards all extras
 * to it. When that extra is absent, empty or not a loadable class, it opens MainFragmentActivity.
 */
package com.syreno.bistonesurvey.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.MainFragmentActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆模块界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_regist, tv_look, tv_forget_psw;
	private EditText edt_phone;
	private EditText edt_code_psw;
	private String phoneUser; // 手机号
	private String pswUser; // 密码
	private TextView tv_error; // 错误信息显示
	private Button btn_next;

	@Override
	public void initUI() {
		super.initUI();
		this.setContentView(R.layout.activity_login);
		tv_regist = (TextView) this.findViewById(R.id.tv_regist);
		tv_look = (TextView) this.findViewById(R.id.tv_look);
		tv_forget_psw = (TextView) this.findViewById(R.id.tv_forget_psw);
		btn_next = (Button) this.findViewById(R.id.btn_login);
		edt_phone = (EditText) this.findViewById(R.id.edt_login_num);
		edt_code_psw = (EditText) this.findViewById(R.id.edt_login_code_psw);
		tv_error = (TextView) this.findViewById(R.id.tv_login_error);

	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(this.findViewById(R.id.rly_login));
		// Prefills the phone field only when the stored user's phone number is not empty.
		if (!SystemInfo.getCurrentUser(this).uRegisterPhoneNum.equals("")) {
			edt_phone.setText(SystemInfo.getCurrentUser(this).uRegisterPhoneNum);

			Editable etext = edt_phone.getText();
			// Puts the cursor after the last character so typing continues at the end of the
			// prefilled number.
			Selection.setSelection(etext, etext.length());
		}
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		tv_regist.setOnClickListener(this);
		tv_look.setOnClickListener(this);
		tv_forget_psw.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	/**
	 * 登录成功后的数据处理
	 */

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		// There is no switch on code here; every success reply is read as the reply to the login
		// request (code 2).
		UserBean userbean = new UserBean();
		try {
			JSONObject json = new JSONObject(obj.toString());
			userbean.uRegisterPhoneNum = phoneUser;
			// pswUser is the password as typed, not the hashed value sent to the server.
			userbean.uLoginPassword = pswUser;
			userbean.uID = json.getString("id");
			userbean.rID = json.getString("resume_id");
			userbean.infoID = json.getString("info_id");
			userbean.uPercent = json.getString("percent");
			userbean.usersTicket = json.getString("usersTicket");
			
			JSONObject info = json.getJSONObject("info");
			// An optional info field is copied only when it is not the literal string "null";
			// real_name must also be non-empty. A "null" sex defaults to "0", and the other
			// skipped fields keep their UserBean defaults.
			if (info.getString("real_name") != null && !info.getString("real_name").equals("")&& !info.getString("real_name").equals("null")) {
				userbean.uRealName = info.getString("real_name");
			}
			if (info.getString("head_pic") != null && !info.getString("head_pic").equals("null")) {
				userbean.uHeadImg = info.getString("head_pic");
			}
			if (info.getString("schoolname") != null && !info.getString("schoolname").equals("null")) {
				userbean.uSchoolName = info.getString("schoolname");
			}
			if (info.getString("sex") != null && !info.getString("sex").equals("null")) {
				userbean.uSex = info.getString("sex");
			}else {
				userbean.uSex = "0";
			}
			SystemInfo.setCurrentUser(this, userbean);
			// 保存自动登录的状态
			SystemInfo.setLoginStatue(this, true);
		} catch (JSONException e) {
			// A missing key makes getString or getJSONObject throw, which skips setCurrentUser and
			// setLoginStatue, but the navigation below still runs.
			e.printStackTrace();
		}
		// 根据登录之前的页面打开登录后的对应页面
		if (getIntent() == null) {
			goToHomePage();
		} else {
			// getExtras is null when the Intent carries no extras, and then the home page opens.
			Bundle mBundle = getIntent().getExtras();
			if (mBundle == null) {
				goToHomePage();
				return;
			}
			String destClassName = mBundle.getString("destClass");
			if (TextUtils.isEmpty(destClassName)) {
				// 默认唯一固定跳转的页面
				goToHomePage();
				return;
			}
			try {
				// destClass must be a fully qualified class name; the whole Bundle, destClass
				// included, goes to the new screen.
				Class<?> destClass = Class.forName(destClassName);
				Intent intent = new Intent(this, destClass);
				intent.putExtras(mBundle);
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				// 默认唯一固定跳转的页面
				goToHomePage();
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			closeSoftSoftInput();

			phoneUser = edt_phone.getText().toString();
			pswUser = edt_code_psw.getText().toString();
			// checkPassword runs only if checkPhone passes, and the request is sent only when both
			// pass.
			if (CharacterUtils.checkPhone(phoneUser, tv_error) && CharacterUtils.checkPassword(pswUser, tv_error)) {
				postHttpLogin(phoneUser, MD5Utils.encode(MD5Utils.encode(pswUser)));
			}
			break;
		case R.id.tv_forget_psw:

			tv_error.setVisibility(View.GONE);
			Intent intentPsw = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intentPsw);

			break;
		case R.id.tv_regist:

			// Recolors the link before opening registration; this screen stays open underneath.
			tv_regist.setTextColor(getResources().getColor(R.color.title_bar));
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);

			break;
		case R.id.tv_look:

			tv_look.setTextColor(getResources().getColor(R.color.title_bar));
			// Browsing without login stores no user or login status and closes this screen.
			Intent intentMain = new Intent(this, MainFragmentActivity.class);
			startActivity(intentMain);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取登陆的请求
	 */

	private void postHttpLogin(String phone, String psw) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		// Request code 2; onBusinessSucc handles every success without checking it.
		business.setRequestCode(2);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("username", phone);
		requestMap.put("password", psw);
		// dy_password carries the field's text as typed, alongside the double-MD5 password.
		requestMap.put("dy_password", edt_code_psw.getText().toString());

		requestMap.put("type", "stu_login");
		business.setMap(requestMap);
		business.startRequest();

	}

	/**
	 * 跳转页面
	 */
	private void goToHomePage() {
		Intent intent = new Intent(this, MainFragmentActivity.class);
		startActivity(intent);
		// Finishing removes this screen, so Back from the main page does not return to login.
		finish();
	}

	/**
	 * 隐藏软键盘
	 */
	private void closeSoftSoftInput() {
		if (LoginActivity.this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
