/*
 * Shown after a correct red-envelope answer. onCreate builds a JSON result with the project code,
 * a true answerResult, the user codes, the current question number and the SF fields. That result
 * is sent on a background thread through SendResultTask, along with the intent. The refresh button
 * is handled by SuccessButtonListener.
 */
package com.syreno.activity.diaoyan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.bean.UserInfo;
import com.syreno.service.RedPacketRequest;
import com.syreno.utils.AppUtils;
import com.syreno.utils.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表问卷分发成功
 */
public class RedSuccess extends BaseActivity {
	TextView resultView;

	String projectName;
	RedPacketRequest sender = new RedPacketRequest();
	private final int retryLimit = 0;
	Handler resultHandler;

	/**
	 * The handler is created at construction, so it exists before onCreate starts the sending
	 * thread.
	 */
	public RedSuccess() {
		this.resultHandler = new ResultHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.red_success);
		resultView = (TextView) findViewById(R.id.wzdc_redanswer);
		UserInfo currentUser = AppUtils.getUserInfo(getApplicationContext());
		Intent intent = getIntent();
		String isSFProject = intent.getStringExtra("isSFProject");
		String sfIPAddr = intent.getStringExtra("sfIPAddr");
		String ssoSFUid = intent.getStringExtra("ssoSFUid");
		JSONObject postObj = new JSONObject();
		try {
			postObj.put("prcode", intent.getStringExtra("prcode"));
			postObj.put("answerResult", "true");
			postObj.put("userCode", currentUser.userCode);
			postObj.put("ssoUid", currentUser.ssoUid);
			// Reads the static paper, so Question must have set it before this screen opens.
			postObj.put("questionNO", Question.currentPaper.questionNo);
			postObj.put(
					"isSFProject",
					isSFProject != null && !"".equals(isSFProject) ? isSFProject
							: "0");
			postObj.put("ssoSFUid", ssoSFUid == null ? "" : ssoSFUid);
			postObj.put("sfIPAddr", sfIPAddr == null ? "" : sfIPAddr);
		} catch (JSONException e) {
			// A JSON error is only logged, and whatever fields were already put are still sent.
			Log.e(this.getClass().getSimpleName(), e.toString());
		}
		Thread td = new Thread(new SendResultTask(this, intent, postObj));
		td.start();
		Button btn = (Button) findViewById(R.id.wzdc_red_RefreshBtn);
		btn.setOnClickListener(new SuccessButtonListener(this));
	}
}
