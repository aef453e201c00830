/*
 * Fills the preview's personal-info views from one JSON object. Among the sections shown, it is
 * the one that dismisses the shared progress dialog, on both success and failure.
 */
package com.syreno.activity;

import com.syreno.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** stu_resume_user_info_view: the name, sex, birthday, age, phone and e-mail. */
class UserInfoTask extends PreviewSectionTask {

	UserInfoTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		try {
			JSONObject info = new JSONObject(data);
			// The name fills both the header and the labelled line. A missing field leaves only
			// the label, because optString gives "", while sex "男" gives "性别：男".
			outer.nameView.setText(info.optString("name"));
			outer.surnameView.setText("姓名：" + info.optString("name"));
			outer.genderView.setText("性别：" + info.optString("sex"));
			outer.birthdayView.setText("出生日期：" + info.optString("birthday"));
			outer.ageView.setText("年龄：" + info.optString("age"));
			outer.phoneView.setText("手机：" + info.optString("phone"));
			outer.emailView.setText("邮箱：" + info.optString("email"));
		} catch (JSONException e) {
			AppUtils.showToast(outer, "数据解析失败");
		}
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
