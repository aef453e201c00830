package com.syreno.activity;

import org.json.JSONObject;

/** stu_resume_certify_del: on success the screen closes. */
class DeleteCertificateTask extends FormCloseRequest {

	DeleteCertificateTask(CertificateEditActivity outer, JSONObject params) {
		// Progress, the success toast and closing are left to FormCloseRequest.
		super(outer, outer.progressDialog, "删除成功");
		send(params);
	}
}
