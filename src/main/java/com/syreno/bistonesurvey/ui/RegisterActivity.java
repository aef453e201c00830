/*
 * Lets a user request an SMS verification code and then register with phone, code and password.
 * The get-code button checks the phone, disables itself and posts to the captcha endpoint; a
 * success reply starts a 60-second countdown driven by the shared handler, which re-enables the
 * button when it ends. The register button runs four checks in order and posts the hashed
 * password, opening LoginActivity on success. The click path, the network callbacks and the
 * handler all share the clickable state of btn_getCode, remainTime and flag.
 */
package com.syreno.bistonesurvey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.callback.BaseCallBack.CallBack;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseTitleBarActivity implements
		View.OnClickListener {
	private Button btn_next;
	private EditText edt_phone, edt_code, edt_pswNew, edt_pswConfirm;
	private TextView tv_error;
	Button btn_getCode;
	private final int MSG_DISMISS_DIALOG = 0x00;
	/**
	 * Each MSG_TIME_COUNT message is one countdown tick, and every tick schedules the next one a
	 * second later.
	 */
	private final int MSG_TIME_COUNT = 0x0b; // 时间倒数消息
	private final int COUNT_SECOND = 60; // 60秒
	/**
	 * Reset to COUNT_SECOND when a countdown ends, so the next request counts down from 60 again.
	 */
	int remainTime = COUNT_SECOND; // 剩余时间
	/**
	 * Minimum delay in milliseconds before MSG_DISMISS_DIALOG is delivered after a code request.
	 */
	public int DIALOG_SHOW_TIME = 700;

	@Override
	public int fromLayout() {
		return R.layout.activity_register;
	}

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initListener, because the listeners are attached to views found
		// in initView.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		// The first listener passed to the title bar finishes this activity; the second slot is
		// left null.
		setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		}, null);
		btn_getCode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		findViewById(R.id.txt_red).setOnClickListener(this);
	}

	private void initView() {
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_code = (EditText) findViewById(R.id.edt_code);
		edt_pswNew = (EditText) findViewById(R.id.edt_pswNew);
		edt_pswConfirm = (EditText) findViewById(R.id.edt_pswConfirm);
		tv_error = (TextView) findViewById(R.id.tv_error);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_getCode = (Button) findViewById(R.id.btn_getCode);

	}

	public void initData() {
		setupTitleBar(Integer.valueOf(0), Integer.valueOf(0),
				getString(R.string.btn_register));
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.txt_red:
			in = new Intent(this, AgreementActivity.class);
			startActivity(in);
			break;
		case R.id.btn_getCode:// 获取验证码
			String phoneCode = edt_phone.getText().toString();
			// Disabled before the check so repeated taps cannot send a second request. An invalid
			// phone, a non-success reply and a network error each make it clickable again, while a
			// success reply leaves it off until the countdown ends.
			btn_getCode.setClickable(false);
			if (CharacterUtils.checkPhone(phoneCode, tv_error)) {
				long startReqTime = System.currentTimeMillis();
				// endReqTime is taken right after startReqTime, and the delay tops it up to
				// DIALOG_SHOW_TIME; for example, 0 ms elapsed gives a 700 ms delay, and 700 ms or
				// more posts with no delay.
				long endReqTime = System.currentTimeMillis() - startReqTime;
				if (endReqTime < DIALOG_SHOW_TIME) {
					handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG,
							DIALOG_SHOW_TIME - endReqTime);
				} else {
					handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 0);
				}
				postHttpPhoneCode(phoneCode);
			} else {
				btn_getCode.setClickable(true);
			}
			break;
		case R.id.btn_next:// 注册
			String phone = edt_phone.getText().toString();
			String code = edt_code.getText().toString();
			String pswNew = edt_pswNew.getText().toString();
			String pswConfirm = edt_pswConfirm.getText().toString();
			// The && chain stops at the first check that fails, and each check is given tv_error;
			// the message is cleared only when all four pass.
			if (CharacterUtils.checkPhone(phone, tv_error)
					&& CharacterUtils.checkCode(code, tv_error)
					&& CharacterUtils.checkPassword(pswNew, tv_error)
					&& CharacterUtils.confirmPsw(pswNew, pswConfirm, tv_error)) {
				tv_error.setText("");
				// The password goes through MD5Utils.encode twice and only that result is sent;
				// pswConfirm is used only for the match check.
				postHttpRegist(phone, MD5Utils.encode(MD5Utils.encode(pswNew)), code);
			}

			break;
		}
	}

	/**
	 * Sends the phone number with userType and methodType both set to "1". The request parameters
	 * hold one entry whose value is the whole JSON object as a string.
	 */
	private void postHttpPhoneCode(String phoneNumber) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNum", phoneNumber);
		map.put("userType", "1");
		map.put("methodType", "1");
		final JSONObject data = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("(null)", data.toString());
		OkHttpUtils<String> okHttpUtils = new OkHttpUtils<String>(
				new BaseCallBack<>(new CallBack() {

					@Override
					public void result(String json, int errorCode,
							String errorMsg, String code) {
						try {
							JSONObject responseData = new JSONObject(json);
							// Success is judged by errorMsg equal to "000000", not by errorCode;
							// any other value shows the server's msg field instead.
							if (errorMsg.equals("000000")) {
								ToastManager
										.getInstance()
										.showToast(RegisterActivity.this,
												"验证码已经发送，请注意查收！");
								// Only a success reply starts the countdown, which keeps the
								// button disabled while it runs.
								timeCounter();
							} else {
								ToastManager.getInstance().showToast(
										RegisterActivity.this,
										responseData.getString("msg"));
								btn_getCode.setClickable(true);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void error(int code) {
						btn_getCode.setClickable(true);
					}
				}, this));
		okHttpUtils.sendAsyncRequest("https://api.example/user/sendCaptcha", params);
	}

	/**
	 * Uses the same single-JSON-parameter request shape as postHttpPhoneCode; the caller passes
	 * pwd already hashed.
	 */
	private void postHttpRegist(String loginName, String pwd,
			String valifyCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("loginName", loginName);
		map.put("userPwd", pwd);
		map.put("captcha", valifyCode);
		map.put("userType", "1");
		final JSONObject data = new JSONObject(map);
		Map<String, String> params = new HashMap<String, String>();
		params.put("(null)", data.toString());
		OkHttpUtils<String> okHttpUtils = new OkHttpUtils<String>(
				new BaseCallBack<>(new CallBack() {

					@Override
					public void result(String json, int errorCode,
							String errorMsg, String code) {
						try {
							JSONObject responseData = new JSONObject(json);
							if (errorMsg.equals("000000")) {
								Toast.makeText(getApplication(), "注册成功",
										Toast.LENGTH_SHORT).show();
								// On success the user goes to LoginActivity and this screen is
								// finished, so going back does not return to the form.
								startActivity(new Intent(
										RegisterActivity.this,
										LoginActivity.class));
								finish();
							} else {
								ToastManager.getInstance().showToast(
										RegisterActivity.this,
										responseData.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void error(int code) {
					}
				}, this));
		okHttpUtils.sendAsyncRequest("https://api.example/user/register", params);
	}

	/**
	 * True while a countdown runs. timeCounter sets it, and the handler clears it when it resets
	 * the button.
	 */
	boolean flag;

	/**
	 * 开启计时
	 */
	final void timeCounter() {
		flag = true;
		handler.sendEmptyMessage(MSG_TIME_COUNT);
	}

	/**
	 * Built as a field during activity creation, so it uses the UI thread's looper and may update
	 * btn_getCode directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DISMISS_DIALOG:
				break;
			// 倒数计时
			case MSG_TIME_COUNT:
				// Each tick decrements and reposts itself after 1000 ms. Starting from 60, the
				// button shows 59 down to 1. The tick that finds remainTime at 1 takes the else
				// branch, which restores the text, colours and clickability and resets remainTime
				// to 60.
				if (flag && remainTime > 1) {
					remainTime--;
					btn_getCode.setText(remainTime + "秒后重新获得");
					btn_getCode.setTextColor(getResources().getColor(
							R.color.white));
					btn_getCode.setBackgroundResource(R.drawable.bg_code_gray);
					handler.sendEmptyMessageDelayed(MSG_TIME_COUNT, 1000);
				} else {
					btn_getCode.setText("获取验证码");
					btn_getCode.setTextColor(getResources().getColor(
							R.color.title));
					btn_getCode.setBackgroundResource(R.drawable.bg_codebtn);
					btn_getCode.setClickable(true);
					remainTime = COUNT_SECOND;
					flag = false;
				}
				break;
			}
		}
	};

}
