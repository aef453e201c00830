package com.syreno.activity;

import org.json.JSONObject;

/**
 * stu_resume_certify_edit: saves the name and the picture's address (a new certificate to the
 * user's résumé). On success the screen closes.
 */
class SubmitEditTask extends FormCloseRequest {

	SubmitEditTask(CertificateEditActivity outer, JSONObject params) {
		super(outer, outer.progressDialog, "保存成功");
		// Unlike SaveEduRequest, no dialog is shown before sending.
		send(toResume(outer, params));
	}
}
