package com.syreno.activity;

import org.json.JSONObject;

/** stu_resume_self_appraisal_view: the self-appraisal, one text; a row of the skills list when there is one. */
class SelfAppraisalTask extends PreviewSectionTask {

	SelfAppraisalTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	protected void onSuccess(String data) {
		// An empty answer adds no row, so the section keeps its placeholder.
		if (data.length() > 0) {
			addSkill("自我评价", data);
		}
	}
}
