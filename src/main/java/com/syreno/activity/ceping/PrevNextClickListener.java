package com.syreno.activity.ceping;

import android.view.View;

import com.syreno.R;
import com.syreno.utils.AppUtils;

/** The previous and the next question; the next only once the question shown is answered. */
class PrevNextClickListener implements View.OnClickListener {
	private final CePingQuestionsPage outer;

	PrevNextClickListener(CePingQuestionsPage outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		go(outer, v.getId() == R.id.button_next);
	}

	/** Shows the next (or previous) question when there is one to go to. */
	static void go(CePingQuestionsPage outer, boolean next) {
		// currentItem counts from 0, while shown counts from 1.
		int shown = outer.currentItem + 1;
		if (!next) {
			if (shown > 1) {
				outer.showItem(shown - 1, 0);
			} else {
				AppUtils.showToast(outer, "已经是第一题");
			}
		} else if (shown > outer.question.progress) {
			AppUtils.showToast(outer, "请先回答本题");
		} else if (shown < outer.question.total) {
			outer.showItem(shown + 1, 1);
		} else {
			AppUtils.showToast(outer, "已经是最后一题");
		}
	}
}
