/*
 * Holds the survey project list it serves and finishes that activity on any click of the view it
 * is attached to.
 */
package com.syreno.activity.diaoyan;

import android.view.View;

/** Closes the screen. */
class BackClickListener implements View.OnClickListener {
	final SurveyQuestionList activity;

	BackClickListener(SurveyQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
