/*
 * Runs off the UI thread to gather the answers and post them with the project, sample, user and
 * device codes. It stores the reply in the activity's resultMap, then signals the activity's
 * handler with message 0.
 */
package com.syreno.activity.diaoyan;

import org.json.JSONObject;

/** Sends the collected answers; the result goes to the paper handler. */
class SubmitPaperThread extends Thread {
	final Question activity;

	SubmitPaperThread(Question activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.answerMap = activity.paperBuilder.collectAnswers();
			JSONObject post = new JSONObject();
			post.put("prcode", activity.projectCode);
			post.put("scodes", activity.sampleCodes);
			post.put("userCode", activity.currentUser.userCode);
			post.put("ssoUid", activity.currentUser.ssoUid);
			// A null flag is sent as "0" and null survey-side ids as "", so these keys are always
			// present.
			post.put("isSFProject", activity.isSFProject == null ? "0" : activity.isSFProject);
			post.put("ssoSFUid", activity.ssoSFUid == null ? "" : activity.ssoSFUid);
			post.put("sfIPAddr", activity.sfIPAddr == null ? "" : activity.sfIPAddr);
			post.put("deviceId", activity.deviceId);
			post.put("answers", new JSONObject(activity.answerMap));
			activity.resultMap = activity.answerRequest.submitAnswers(post);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, JSON or network, resultMap becomes an empty map.
			activity.resultMap = new java.util.HashMap();
		}
		// This is sent in both outcomes, after resultMap is set, since the handler reads that
		// field.
		activity.handler.sendEmptyMessage(0);
	}
}
