package com.syreno.activity;

import org.json.JSONObject;

/** stu_resume_interest_view: the interests, one text; a row of the skills list when there is one. */
class InterestViewTask extends PreviewSectionTask {

	InterestViewTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	protected void onSuccess(String data) {
		// An empty reply adds no row, so no blank interests entry appears.
		if (data.length() > 0) {
			addSkill("兴趣爱好", data);
		}
	}
}
