/*
 * Adds each certificate's title to the preview as a skill row tagged "证书", through
 * PreviewSectionTask's addSkill.
 */
package com.syreno.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** stu_resume_certify_list: the certificates, rows of the skills list. */
class CertifyListTask extends PreviewSectionTask {

	CertifyListTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			JSONArray list = new JSONArray(data);
			for (int i = 0; i < list.length(); i++) {
				addSkill(list.getJSONObject(i).optString("certify_title"), "证书");
			}
		} catch (JSONException e) {
			// Rows added before a malformed entry stay; the error's message then goes to
			// onFailure.
			onFailure(e.getMessage());
		}
	}
}
