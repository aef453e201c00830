package com.syreno.activity.diaoyan;

import android.widget.RadioGroup;

/** An option chosen: the answer is checked at once. */
class AnswerCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final RedEnvelope activity;

	AnswerCheckedListener(RedEnvelope activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fires on every change of check. checkedId is -1 when the group's selection is cleared.
		activity.checkAnswer(checkedId);
	}
}
