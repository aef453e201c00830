package com.syreno.activity;

import org.json.JSONObject;

/**
 * stu_resume_degree_edit: saves the form (a new education to the user's résumé). On success the
 * form closes with a result, so the list reloads.
 */
class SaveEduRequest extends FormCloseRequest {

	SaveEduRequest(ModifyEduExperienceActivity outer, JSONObject params) {
		super(outer, outer.progressDialog, "保存成功");
		// The dialog is shown before the request goes out, so it covers the whole wait.
		outer.progressDialog.show();
		send(toResume(outer, params));
	}
}
