/*
 * Finishes the survey help activity it was built with on any click of the view it is attached to.
 */
package com.syreno.activity.diaoyan;

import android.view.View;

/** Closes the screen. */
class HelpCloseListener implements View.OnClickListener {
	final QuestionSurveyHelpActivity activity;

	HelpCloseListener(QuestionSurveyHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
