/*
 * Runs off the screen's thread and fetches the paper through the activity's paperRequest, using
 * the project, sample and user codes. It stores the red-page map, question count and builder on
 * the activity. Message 0 or 1 to dataHandler then reports success or failure.
 */
package com.syreno.activity.diaoyan;

import com.syreno.paper.PaperBuilder;

import org.json.JSONObject;

/** Fetches the project's paper, trying again a few times, and builds its pages. */
class FetchPaperTask implements Runnable {
	final Question activity;

	FetchPaperTask(Question activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Stops after retryCount tries or once a builder is set. A null answer or an exception
		// leads to another try.
		for (int i = 0; i < activity.retryCount && activity.paperBuilder == null; i++) {
			try {
				JSONObject post = new JSONObject();
				post.put("prcode", activity.projectCode);
				post.put("scodes", activity.sampleCodes);
				post.put("userCode", activity.currentUser.userCode);
				post.put("ssoUid", activity.currentUser.ssoUid);
				JSONObject answer = activity.paperRequest.fetchPaper(post);
				if (answer != null && "1".equals(answer.optString("message"))) {
					JSONObject paper = answer.getJSONObject("paper");
					activity.questionSource = new PageItemMap(paper.optJSONObject("redPages"));
					PaperBuilder builder = new PaperBuilder(paper);
					activity.questionCount = builder.questionItems.size();
					activity.paperBuilder = builder;
				} else if (answer != null) {
					break; // the server said no: asking again changes nothing
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// paperBuilder is assigned last above, so a non-null builder means the fields before it
		// are set.
		activity.dataHandler.sendEmptyMessage(activity.paperBuilder == null ? 1 : 0);
	}
}
