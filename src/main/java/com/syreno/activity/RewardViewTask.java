/*
 * Parses the reward answer as a JSON array and adds each title as a skills row with the fixed
 * detail "所获奖励".
 */
package com.syreno.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** stu_resume_reward_view: the rewards, rows of the skills list. */
class RewardViewTask extends PreviewSectionTask {

	RewardViewTask(PreviewMyInfoActivity outer, JSONObject params) {
		super(outer, params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			JSONArray list = new JSONArray(data);
			for (int i = 0; i < list.length(); i++) {
				// addSkill creates the skills adapter on first use and resizes the list.
				addSkill(list.getJSONObject(i).optString("title"), "所获奖励");
			}
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
