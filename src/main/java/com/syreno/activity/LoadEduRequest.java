package com.syreno.activity;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * stu_resume_degree_view: fills the form with the stored education and keeps its ids for the
 * save. Without an id (a new education) there is nothing to load, and the form opens for input.
 */
class LoadEduRequest extends RpcRequest {
	private final ModifyEduExperienceActivity outer;

	LoadEduRequest(ModifyEduExperienceActivity outer, JSONObject params) {
		this.outer = outer;
		// A missing or null id sends nothing. The dialog is dismissed here because no reply will
		// dismiss it.
		if (params.isNull("id")) {
			outer.progressDialog.dismiss();
			((ModifyEduClickListener) outer.clickListener).startEditing();
		} else {
			send(params);
		}
	}

	@Override
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		try {
			JSONObject edu = new JSONObject(data);
			outer.startTimeText.setText(edu.optString("start_time"));
			outer.endTimeText.setText(edu.optString("end_time"));
			// The ids and names are kept on the form as well as shown, so the save has the stored
			// values unless a picker replaces them.
			outer.schoolId = edu.optString("school_id");
			outer.schoolName = edu.optString("school_name");
			outer.majorId = edu.optString("major_id");
			outer.majorName = edu.optString("major_name");
			outer.degreeId = edu.optString("degree_id");
			outer.degreeName = edu.optString("degree_name");
			outer.schoolText.setText(outer.schoolName);
			outer.majorText.setText(outer.majorName);
			outer.degreeText.setText(outer.degreeName);
			outer.collegeEdit.setText(edu.optString("college"));
		} catch (JSONException e) {
			// Fields set before the error stay filled.
			AppUtils.showToast(outer, "数据解析失败");
		}
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
