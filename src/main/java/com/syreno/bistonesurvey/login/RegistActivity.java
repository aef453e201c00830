/*
 * Registers a new account with a phone number, an SMS verification code and a password typed
 * twice. Request code 1 asks for a code and code 2 submits the registration, both through
 * UserBusines. onBusinessSucc, onBusinessMsg and onBusinessFail each switch on that code. A sent
 * code starts a 60-second Handler countdown on the get-code button, and a failed code request
 * makes the button clickable again. A successful registration stores a UserBean and logged-in
 * status through SystemInfo, then opens MainFragmentActivity with extra TAG "regist" and closes
 * this screen.
 */
package com.syreno.bistonesurvey.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.ui.AgreementActivity;
import com.syreno.bistonesurvey.MainFragmentActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */

@SuppressLint("HandlerLeak")
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rly_title_left;
	private Button btn_next, btn_getCode;
	private EditText edt_phone, edt_code, edt_pswNew, edt_pswConfirm; // 手机号
																		// 验证码
																		// 密码
																		// 确认密码
	private String phoneUser; // 手机号
	private String pswUser; // 密码
	private TextView tv_error; // 错误信息显示
	private TextView tv_regist_clause; // 用户使用协议

	private final int MSG_DISMISS_DIALOG = 0;

	/**
	 * Id for a countdown tick, distinct from MSG_DISMISS_DIALOG in the handler's switch.
	 */
	private final int MSG_TIME_COUNT = 11;

	private final int COUNT_SECOND = 60;

	/**
	 * Reset to COUNT_SECOND when a countdown ends, so every code request counts from 60.
	 */
	private int remainTime = COUNT_SECOND;

	/**
	 * Set by timeCounter and cleared by the end branch; the countdown goes on only while it is
	 * true.
	 */
	private boolean flag;

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_TIME_COUNT:

				// From 60 the ticks show 59 down to 1, one second apart; the tick after 1 restores
				// the button.
				if (flag && remainTime > 1) {
					remainTime = remainTime - 1;
					btn_getCode.setText(remainTime + "秒后重新获得");
					handler.sendEmptyMessageDelayed(MSG_TIME_COUNT, 1000);
					btn_getCode.setBackgroundResource(R.drawable.shape_bt_unclick);
				} else {
					// End of countdown: the button returns to its normal look, is clickable again,
					// and the count and flag reset.
					btn_getCode.setText("获取验证码");
					btn_getCode.setBackgroundResource(R.drawable.selector_btn);
					btn_getCode.setClickable(true);
					remainTime = COUNT_SECOND;
					flag = false;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void initUI() {
		super.initUI();
		this.setContentView(R.layout.activity_regist);
		TextView title = (TextView) this.findViewById(R.id.tv_title_content);
		title.setText(this.getResources().getString(R.string.login_regist));
		rly_title_left = (RelativeLayout) this.findViewById(R.id.rly_title_left);
		btn_next = (Button) this.findViewById(R.id.btn_regist_next);
		btn_getCode = (Button) this.findViewById(R.id.btn_regist_getcode);
		edt_phone = (EditText) this.findViewById(R.id.edt_regist_num);
		edt_code = (EditText) this.findViewById(R.id.edt_regist_code);
		edt_pswNew = (EditText) this.findViewById(R.id.edt_regist_new_psw);
		edt_pswConfirm = (EditText) this.findViewById(R.id.edt_regist_confirm_psw);
		tv_error = (TextView) this.findViewById(R.id.tv_regist_error);
		tv_regist_clause = (TextView) this.findViewById(R.id.tv_regist_clause);

	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(this.findViewById(R.id.layout_title_bar));
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		btn_next.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		rly_title_left.setOnClickListener(this);
		tv_regist_clause.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist_getcode: // 点击获取验证码

			String pho = edt_phone.getText().toString();
			// Blocks repeated taps until the phone check fails, the countdown ends or a failure
			// callback runs.
			btn_getCode.setClickable(false);
			if (!CharacterUtils.checkPhone(pho, tv_error)) {
				btn_getCode.setClickable(true);
				return;
			}
			long startTime = System.currentTimeMillis();
			// d is measured right after startTime, so it is about 0 and the dismiss message is
			// posted roughly 700 ms later.
			long d = System.currentTimeMillis() - startTime;
			if (d < 700) {
				handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 700 - d);
			} else {
				handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 0);
			}
			postHttpCode(pho);
			break;
		case R.id.btn_regist_next:// 注册

			phoneUser = edt_phone.getText().toString();
			String code = edt_code.getText().toString();
			pswUser = edt_pswNew.getText().toString();
			String pswConfirm = edt_pswConfirm.getText().toString();
			// Checks run in order and stop at the first failure; the error view is hidden only
			// when all of them pass.
			if (CharacterUtils.checkPhone(phoneUser, tv_error) && CharacterUtils.checkCode(code, tv_error)
					&& CharacterUtils.checkPassword(pswUser, tv_error) && CharacterUtils.confirmPsw(pswUser, pswConfirm, tv_error)) {
				tv_error.setVisibility(View.GONE);
				// Password and confirmation are both hashed twice with MD5 before they leave this
				// method.
				postHttpRegist(phoneUser, MD5Utils.encode(MD5Utils.encode(pswUser)), MD5Utils.encode(MD5Utils.encode(pswConfirm)), code);
			}

			break;
		case R.id.tv_regist_clause: // 查看用户使用协议

			Intent intent = new Intent(this, AgreementActivity.class);
			startActivity(intent);

			break;
		case R.id.rly_title_left:

			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求成功后的数据处理
	 */

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		// code is 1 for the code request and 2 for registration, as set in postHttpCode and
		// postHttpRegist.
		switch (code) {
		case 1:

			ToastManager.getInstance().showToast(this, "验证码已经发送，请注意查收！");
			// The countdown starts only after the server confirms the code was sent.
			timeCounter();
			break;
		case 2:
			
			UserBean userbean = new UserBean();
			try {
				// A missing key throws, which skips storing the user and login status, but the
				// main page still opens below.
				JSONObject json = new JSONObject(obj.toString());
				userbean.uRegisterPhoneNum = phoneUser;
				// Stores the password as typed; only id, resume_id, info_id and usersTicket come
				// from the reply.
				userbean.uLoginPassword = pswUser;
				userbean.uID = json.getString("id");
				userbean.rID = json.getString("resume_id");
				userbean.infoID = json.getString("info_id");
				userbean.usersTicket = json.getString("usersTicket");
				SystemInfo.setCurrentUser(this, userbean);
				SystemInfo.setLoginStatue(this, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent intentResume = new Intent(this, MainFragmentActivity.class);
			// The TAG extra "regist" tells MainFragmentActivity it was opened after registration.
			intentResume.putExtra("TAG", "regist");
			startActivity(intentResume);

			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * onBusinessMsg()失败后的错误判定
	 */

	@Override
	public void onBusinessMsg(int code, String obj) {
		super.onBusinessMsg(code, obj);
		switch (code) {
		// Only the code request (1) is handled: its button becomes clickable again and no
		// countdown starts.
		case 1:

			btn_getCode.setClickable(true);

			break;

		default:
			break;
		}

	}

	@Override
	public void onBusinessFail(int code, Object obj) {
		super.onBusinessFail(code, obj);
		// A failed registration (code 2) takes the default branch and leaves the form as it is.
		switch (code) {
		case 1:

			btn_getCode.setClickable(true);

			break;

		default:
			break;
		}

	}

	@Override
	public void setNetWork() {
		super.setNetWork();
		// Makes the get-code button clickable again whenever the base class calls setNetWork.
		btn_getCode.setClickable(true);
	}

	private void timeCounter() {

		flag = true;
		// The first tick is sent immediately, so the label changes to 59 at once.
		handler.sendEmptyMessage(MSG_TIME_COUNT);

	}

	/**
	 * 获取验证码的请求
	 */

	private void postHttpCode(String phone) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		// Request code 1 routes the reply to case 1 in the onBusiness callbacks.
		business.setRequestCode(1);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("phone", phone);
		// method_type "1" here, against "3" in the password-reset screen with the same type.
		requestMap.put("method_type", "1");
		requestMap.put("type", "stu_reg_verify");
		business.setMap(requestMap);
		business.startRequest();

	}

	/**
	 * 注册请求的封装
	 */

	private void postHttpRegist(String phone, String psw, String pswConfirm, String code) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(2);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("phone", phone);
		requestMap.put("password", psw);
		requestMap.put("repassword", pswConfirm);
		// dy_password is read from the password field as typed, while password and repassword hold
		// the hashed values.
		requestMap.put("dy_password", edt_pswNew.getText().toString());
		requestMap.put("verify", code);
		requestMap.put("type", "stu_reg");
		business.setMap(requestMap);
		business.startRequest();

	}

}
