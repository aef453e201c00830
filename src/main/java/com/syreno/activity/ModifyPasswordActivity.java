/*
 * Lets the user change their login password. onCreate sets the layout, creates a progress dialog
 * without showing it, finds the views, sets the title and attaches one shared click listener to
 * the back and submit buttons. validateInput checks the old, new and confirmation fields in order
 * and stops at the first failure with a toast. changePassword sends both passwords in hashed form
 * through ChangePasswordRequest, under the type "stu_sys_change_password".
 */
package com.syreno.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bean.RegexPatterns;
import com.syreno.utils.AppUtils;
import com.syreno.utils.CryptoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private ImageView backButton;
	private TextView titleText;
	private Button submitButton;
	ProgressDialog progressDialog;
	/**
	 * Built when the field is initialised with this activity; bindListeners attaches the same
	 * instance to the back and submit buttons.
	 */
	View.OnClickListener clickListener = new PasswordClickListener(this);

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.nav_left_button);
		titleText = (TextView) findViewById(R.id.nav_title_text);
		submitButton = (Button) findViewById(R.id.nav_right_button);
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
	}

	final void changePassword(String uid, String password, String newPassword) {
		Map params = new HashMap();
		params.put("uid", uid);
		// Each password goes through hash twice, as hash(hash(p)), so old and new reach the
		// request in the same form and the plain text is never put into params.
		params.put("password", CryptoUtils.hash(CryptoUtils.hash(password)));
		params.put("new_password", CryptoUtils.hash(CryptoUtils.hash(newPassword)));
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_sys_change_password");
		JSONObject jsonObject = new JSONObject(params);
		new ChangePasswordRequest(this, jsonObject);
	}

	private void setTitleText() {
		titleText.setText("修改登录密码");
	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Returns a boxed Boolean. The old password only has to be non-empty and match
	 * passwordPattern. The new one must be non-empty, match the pattern, be 6 to 16 characters
	 * long and differ from the old one, and only then is the confirmation checked.
	 */
	final Boolean validateInput() {
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (oldPassword.equals("")) {
			AppUtils.showToast(ModifyPasswordActivity.this, "请输入原密码");
			return false;
		} else if (!RegexPatterns.passwordPattern.matcher(oldPassword)
				.matches()) {
			AppUtils.showToast(ModifyPasswordActivity.this, "请输入正确格式的原密码！");
			return false;
		} else {
			// The matcher is created before the emptiness check, but matches() only runs once
			// newPassword is known to be non-empty.
			Matcher matcher = RegexPatterns.passwordPattern.matcher(newPassword);

			if (TextUtils.isEmpty(newPassword)) {
				AppUtils.showToast(ModifyPasswordActivity.this, "请输入新密码!");
				return false;
			} else if (!matcher.matches()) {
				AppUtils.showToast(ModifyPasswordActivity.this, "请输入正确格式的新密码！");
				return false;
			} else if (newPassword.length() < 6) {
				AppUtils.showToast(ModifyPasswordActivity.this, "密码不能小于6位");
				return false;
			} else if (newPassword.length() > 16) {
				AppUtils.showToast(ModifyPasswordActivity.this, "密码不能大于16位");
				return false;
			} else if (newPassword.equals(oldPassword)) {
				AppUtils.showToast(ModifyPasswordActivity.this, "旧密码和新密码一致，请重新输入");
				return false;

			}
			if (TextUtils.isEmpty(confirmPassword)) {
				AppUtils.showToast(ModifyPasswordActivity.this, "请输入确认密码!");
				return false;
			} else if (!newPassword.equals(confirmPassword)) {
				AppUtils.showToast(ModifyPasswordActivity.this, "两次密码输入不一样,请重新输入!");
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		progressDialog = AppUtils.createProgressDialog(this);
		initViews();
		setTitleText();
		bindListeners();
	}
}
