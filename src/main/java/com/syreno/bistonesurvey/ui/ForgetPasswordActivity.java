/*
 * Resets a password by phone: the user asks for an SMS code, then submits the phone number, the
 * code and the new password entered twice. Both requests build a JSON object from their fields,
 * wrap it in a one-entry map and send it asynchronously through OkHttpUtils with a BaseCallBack,
 * and a result code of "000000" counts as success. A successful code request starts a countdown on
 * the main-thread Handler, which keeps the code button relabelled and unclickable until the
 * countdown resets it. A successful reset opens LoginActivity and closes this screen.
 */
package com.syreno.bistonesurvey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.base.BaseTitleBarActivity;
import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseTitleBarActivity implements
		View.OnClickListener {

	private EditText edt_phone;
	private EditText edt_code;
	private EditText edt_pswNew;
	private EditText edt_pswConfirm;
	TextView tv_error;
	Button btn_getCode;
	private Button btn_next;


	private final int MSG_DISMISS_DIALOG = 0;
	/**
	 * Message "what" value for the one-second countdown tick handled in the Handler below.
	 */
	private final int MSG_TIME_COUNT = 11;
	/**
	 * Starting value of remainTime, so the button label counts down from 59 to 1.
	 */
	private final int COUNT_SECOND = 60;
	int remainTime = COUNT_SECOND;
	/**
	 * True while a countdown runs; timeCounter sets it, and the Handler clears it when it resets
	 * the button.
	 */
	boolean flag;

	public int DIALOG_SHOW_TIME = 700;

	private void initView() {
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_code = (EditText) findViewById(R.id.edt_code);
		edt_pswNew = (EditText) findViewById(R.id.edt_pswNew);
		edt_pswConfirm = (EditText) findViewById(R.id.edt_pswConfirm);
		tv_error = (TextView) findViewById(R.id.tv_error);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_getCode = (Button) findViewById(R.id.btn_getCode);



	}

	private void initListener() {
		setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		}, null);
		btn_getCode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public int fromLayout() {
		return R.layout.activity_forget_psw;
	}

	public void initData() {
		setupTitleBar(0, 0, getString(R.string.text_forget_psw));
	}

	/**
	 * initView must run before initListener, because initListener sets listeners on the buttons
	 * that initView finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListener();
	}

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getCode:
			String phone = edt_phone.getText().toString();
			// The button is made unclickable before validation so that repeated taps cannot send a
			// second request. It becomes clickable again on an invalid phone, a server rejection
			// or a network error, and otherwise only when the countdown ends.
			btn_getCode.setClickable(false);
			if (CharacterUtils.checkPhone(phone, tv_error)) {
				long startTime = System.currentTimeMillis();
				long duraction = System.currentTimeMillis() - startTime;
				if (duraction < DIALOG_SHOW_TIME) {
					handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG,
							DIALOG_SHOW_TIME - duraction);
				} else {
					handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 0);
				}
				postHttpPhoneCode(phone);
			} else {
				btn_getCode.setClickable(true);
			}

			break;

		case R.id.btn_next:	//完成

			String phone1 = edt_phone.getText().toString();
			String code = edt_code.getText().toString();
			String pswNew = edt_pswNew.getText().toString();
			String pswConfirm = edt_pswConfirm.getText().toString();
			// Each check is given tv_error, and the && chain stops at the first check that fails,
			// so the later checks do not run.
			if (CharacterUtils.checkPhone(phone1, tv_error)
					&& CharacterUtils.checkCode(code, tv_error)
					&& CharacterUtils.checkPassword(pswNew, tv_error)
					&& CharacterUtils.confirmPsw(pswNew, pswConfirm, tv_error)) {
				tv_error.setText("");
				// The new password goes through MD5Utils.encode twice before sending; the
				// confirmation field is only compared on the device and is never sent.
				postHttpFindPsw(phone1, MD5Utils.encode(MD5Utils.encode(pswNew)), code);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 更换密码提交请求
	 * 
	 * @param loginName
	 * @param newPwd
	 * @param captcha
	 */
	private void postHttpFindPsw(String loginName, String newPwd,
			String captcha) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginName", loginName);
		params.put("newPwd", newPwd);
		params.put("captcha", captcha);
		// userType is fixed at "1" here and in the code request.
		params.put("userType", "1");
		JSONObject obj = new JSONObject(params);
		Map<String, String> maps = new HashMap<String, String>();
		// The whole parameter set travels as one JSON string, stored under the key "(null)" of the
		// map handed to OkHttpUtils.
		maps.put("(null)", obj.toString());
		BaseCallBack<Map<String, String>> callBack = new BaseCallBack<Map<String, String>>(
				new BaseCallBack.CallBack() {

					@Override
					public void result(String response, int id, String code,
							String msg) {
						Log.e("忘记密码=======>", response);
						try {
							JSONObject jsonObject = new JSONObject(response);

							// On success the login screen is opened and this screen is finished,
							// so back from login does not return here.
							if (code.equals("000000")) {
								ToastManager.getInstance().toastByAppcationContext(
										"密码重新设置成功");
								startActivity(new Intent(
												ForgetPasswordActivity.this,
												LoginActivity.class));
								ForgetPasswordActivity.this.finish();
							} else {
								// The server's message replaces any validation error already shown
								// in tv_error.
								tv_error.setText(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();

						}
					}

					@Override
					public void error(int id) {

					}
				}, this);
		OkHttpUtils<Map<String, String>> httpUtils = new OkHttpUtils<Map<String, String>>(
				callBack);
		httpUtils.sendAsyncRequest("https://api.example/user/findPwd",
				maps);

	}

	/**
	 * 请求验证码
	 * 
	 * @param curLoginName
	 */
	private void postHttpPhoneCode(String curLoginName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", curLoginName);
		params.put("userType", "1");
		params.put("methodType", "3");
		JSONObject obj = new JSONObject(params);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("(null)", obj.toString());
		BaseCallBack<Map<String, String>> callBack = new BaseCallBack<Map<String, String>>(
				new BaseCallBack.CallBack() {

					@Override
					public void result(String response, int id, String code,
							String msg) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (code.equals("000000")) {
								ToastManager.getInstance().showToast(
										ForgetPasswordActivity.this,
										"验证码已经发送，请注意查收！");
								// The countdown starts only after the server confirms that the
								// code was sent.
								timeCounter();
							} else {
								// The error text is read from the "msg" field of the response JSON
								// rather than from the msg argument.
								ToastManager.getInstance().showToast(
										ForgetPasswordActivity.this,
										jsonObject.getString("msg"));
								btn_getCode.setClickable(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void error(int id) {
						btn_getCode.setClickable(true);

					}
				}, this);
		OkHttpUtils<Map<String, String>> httpUtils = new OkHttpUtils<Map<String, String>>(
				callBack);
		httpUtils.sendAsyncRequest(
				"https://api.example/user/sendCaptcha", maps);
	}

	/**
	 * Sends the first tick at once; each tick then schedules the next one 1000 ms later.
	 */
	final void timeCounter() {
		flag = true;
		handler.sendEmptyMessage(MSG_TIME_COUNT);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_TIME_COUNT:

				// Example: at remainTime 2 the tick lowers it to 1, shows "1秒后重新获得" and schedules
				// one more tick. That tick finds remainTime 1, which is not above 1, and falls
				// into the reset branch.
				if (flag && remainTime > 1) {

					remainTime--;
					btn_getCode.setText(remainTime + "秒后重新获得");
					btn_getCode
							.setTextColor(getResources().getColor(R.color.gray));
					btn_getCode.setBackgroundResource(R.drawable.btn_orange);
					handler.sendEmptyMessageDelayed(MSG_TIME_COUNT, 1000);

					break;
				} else {
					btn_getCode.setText("获取验证码");
					btn_getCode.setTextColor(getResources().getColor(R.color.white));
					btn_getCode.setBackgroundResource(R.drawable.btn_green);
					btn_getCode.setClickable(true);
					// Restores the starting count and clears the flag so the next successful code
					// request can run a full countdown.
					remainTime = COUNT_SECOND;
					flag = false;
				} 

				break;
			default:
				break;
			}
		}
	};
}
