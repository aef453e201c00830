package com.syreno.activity.ceping;

import android.view.MotionEvent;
import android.view.View;

/** A swipe on the question: to the left the next question, to the right the previous one. */
class TouchLayoutListener implements View.OnTouchListener {
	private static final float SWIPE = 80;
	private final CePingQuestionsPage outer;
	private float downX;

	TouchLayoutListener(CePingQuestionsPage outer) {
		this.outer = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			// Moves of 80 pixels or less are not swipes. A left swipe (dx < 0) goes next and is
			// held to the same answered check as the button.
			if (Math.abs(dx) > SWIPE) {
				PrevNextClickListener.go(outer, dx < 0);
			}
		}
		// Returning true claims the gesture, so the ACTION_UP after the ACTION_DOWN is delivered
		// here.
		return true;
	}
}
