package com.syreno.activity;

import org.json.JSONObject;

/** stu_resume_degree_del: on success the form closes with a result, so the list reloads. */
class DeleteEduRequest extends FormCloseRequest {

	DeleteEduRequest(ModifyEduExperienceActivity outer, JSONObject params) {
		// Progress, the success toast and closing are left to FormCloseRequest.
		super(outer, outer.progressDialog, "删除成功");
		send(params);
	}
}
