/*
 * Lets a user reset a forgotten password by phone: one button asks for a verification code and
 * another submits the phone number, the code and the new password. Both requests go through
 * UserBusines with request codes 3 and 4. The replies come back through onBusinessSucc,
 * onBusinessMsg and onBusinessFail, which each switch on that code. A confirmed code request
 * starts a 60-second Handler countdown on the get-code button, and a failed one makes the button
 * clickable again. A successful reset opens LoginActivity and closes this screen.
 */
package com.syreno.bistonesurvey.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.util.CharacterUtils;
import com.syreno.bistonesurvey.util.MD5Utils;
import com.syreno.utils.SystemInfo;
import com.framework.project.base.BaseActivity;
import com.syreno.bistonesurvey.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面
 */

@SuppressLint("HandlerLeak")
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rly_title_left;
	private Button btn_next, btn_getCode;
	private EditText edt_phone , edt_pswNew ,edt_pswConfirm, edt_code; // 手机号 密码 确认密码 验证码
	private String phoneUser; // 手机号
	private String pswUser; // 密码
	private TextView tv_error; // 错误信息显示

	private final int MSG_DISMISS_DIALOG = 0;

	/**
	 * Message id for one countdown tick, kept distinct from MSG_DISMISS_DIALOG so the handler's
	 * switch can tell them apart.
	 */
	private final int MSG_TIME_COUNT = 11;

	private final int COUNT_SECOND = 60;

	/**
	 * Seconds left on the countdown; it is reset to COUNT_SECOND when the countdown ends, so each
	 * new code request counts from 60 again.
	 */
	private int remainTime = COUNT_SECOND;

	/**
	 * True while a countdown runs; timeCounter sets it and the handler's end branch clears it.
	 */
	private boolean flag;

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_TIME_COUNT:

				// Each tick decrements the count and schedules itself one second later while more
				// than one second remains. Starting from 60 the label shows 59, 58 … 1, and the
				// tick after 1 takes the else branch.
				if (flag && remainTime > 1) {

					remainTime = remainTime - 1;
					btn_getCode.setText(remainTime + "秒后重新获得");
					handler.sendEmptyMessageDelayed(MSG_TIME_COUNT, 1000);
					btn_getCode.setBackgroundResource(R.drawable.shape_bt_unclick);
				} else {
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
		this.setContentView(R.layout.activity_forget_password);
		TextView title = (TextView) this.findViewById(R.id.tv_title_content);
		title.setText(this.getResources().getString(R.string.forget_psw));
		rly_title_left = (RelativeLayout) this.findViewById(R.id.rly_title_left);
		btn_next = (Button) this.findViewById(R.id.btn_forget_next);
		btn_getCode = (Button) this.findViewById(R.id.btn_forget_getcode);
		edt_phone = (EditText) this.findViewById(R.id.edt_forget_num);
		edt_code = (EditText) this.findViewById(R.id.edt_forget_code);
		edt_pswNew = (EditText) this.findViewById(R.id.edt_forget_new_psw);
		edt_pswConfirm = (EditText) this.findViewById(R.id.edt_forget_confirm_psw);
		tv_error = (TextView) this.findViewById(R.id.tv_forget_error);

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
	}

	/**
	 * 请求成功后的数据处理
	 */

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		// code is the request code set in postHttpCode (3) or postHttpForget (4), and it routes
		// each reply to its case.
		switch (code) {
		case 3:

			ToastManager.getInstance().showToast(this, "验证码已经发送，请注意查收！");
			// The countdown starts only after the server confirms the code was sent, not on the
			// click itself.
			timeCounter();
			break;
		case 4:

			UserBean user = SystemInfo.getCurrentUser(this);
			// Stores the same double-MD5 form that was sent to the server on the user object
			// returned by SystemInfo.getCurrentUser.
			user.uLoginPassword = MD5Utils.encode(MD5Utils.encode(pswUser));
			Intent intentResume = new Intent(this, LoginActivity.class);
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
		case 3:

			// The code request did not succeed, so the button disabled in onClick becomes
			// clickable again and no countdown runs.
			btn_getCode.setClickable(true);

			break;

		default:
			break;
		}

	}

	@Override
	public void onBusinessFail(int code, Object obj) {
		super.onBusinessFail(code, obj);
		// Only request code 3 is handled here, so a failed reset (code 4) leaves the screen as it
		// is.
		switch (code) {
		case 3:

			btn_getCode.setClickable(true);

			break;

		default:
			break;
		}

	}

	@Override
	public void setNetWork() {
		super.setNetWork();
		btn_getCode.setClickable(true);
	}

	/**
	 * 获取验证码的请求
	 */

	private void postHttpCode(String phone) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		// Request code 3 ties the reply to case 3 in the three onBusiness callbacks.
		business.setRequestCode(3);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("phone", phone);
		// method_type is "3" here, where RegistActivity sends "1" with the same stu_reg_verify
		// type.
		requestMap.put("method_type", "3");
		requestMap.put("type", "stu_reg_verify");
		business.setMap(requestMap);
		business.startRequest();

	}
	
	/**
	 * 找回密码的请求
	 */

	private void postHttpForget(String phone , String psw ,String pswConfirm ,String code) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		business.setRequestCode(4);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("phone", phone);
		// psw and pswConfirm arrive already hashed twice with MD5 from onClick, while verify holds
		// the code as typed.
		requestMap.put("password", psw);
		requestMap.put("repassword", pswConfirm);
		requestMap.put("verify", code);
		requestMap.put("type", "stu_find_password");
		business.setMap(requestMap);
		business.startRequest();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forget_getcode: // 点击获取验证码

			String pho = edt_phone.getText().toString();
			// Disabled before validation to block repeated taps; an invalid phone number or the
			// failure callbacks make it clickable again.
			btn_getCode.setClickable(false);
			if (!CharacterUtils.checkPhone(pho, tv_error)) {
				btn_getCode.setClickable(true);
				return;
			}
			long startTime = System.currentTimeMillis();
			// d is read right after startTime, so it is about 0 and MSG_DISMISS_DIALOG is posted
			// roughly 700 ms later.
			long d = System.currentTimeMillis() - startTime;
			if (d < 700) {
				handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 700 - d);
			} else {
				handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 0);
			}
			postHttpCode(pho);
			break;
		case R.id.btn_forget_next:// 提交新密码

			closeSoftSoftInput();

			phoneUser = edt_phone.getText().toString();
			String code = edt_code.getText().toString();
			pswUser = edt_pswNew.getText().toString();
			String pswConfirm = edt_pswConfirm.getText().toString();
			// The && chain stops at the first failing check, and tv_error is hidden only when all
			// four pass.
			if (CharacterUtils.checkPhone(phoneUser, tv_error) && CharacterUtils.checkCode(code, tv_error)
					&& CharacterUtils.checkPassword(pswUser, tv_error) && CharacterUtils.confirmPsw(pswUser, pswConfirm, tv_error)) {
				tv_error.setVisibility(View.GONE);
				// Both password fields are hashed twice with MD5 before sending, so the request
				// map holds no typed password.
				postHttpForget(phoneUser , MD5Utils.encode(MD5Utils.encode(pswUser)) ,MD5Utils.encode(MD5Utils.encode(pswConfirm)) , code);
			}

			break;
		case R.id.rly_title_left:

			finish();
			break;
		default:
			break;
		}
	}

	private void timeCounter() {
		// Called from onBusinessSucc case 3; the first tick is sent at once, so the label shows 59
		// right away.
		flag = true;
		handler.sendEmptyMessage(MSG_TIME_COUNT);

	}

	
	  /** * 隐藏软键盘 */ 
	  private void closeSoftSoftInput() { 
		  // getCurrentFocus is null when no view has focus; the check avoids using it for the
		  // window token.
		  if (ForgetPasswordActivity.this.getCurrentFocus() != null) { 
			  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			  imm.hideSoftInputFromWindow(ForgetPasswordActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		  	} 
	  }
	 

}
