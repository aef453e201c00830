package com.syreno.activity.diaoyan;

import android.view.View;

import com.syreno.R;

/** The paper's buttons: previous and next page, submit (on the last page), and leave. */
class PageButtonListener implements View.OnClickListener {
	final Question activity;

	PageButtonListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wzdc_prevBtn:
				activity.previousPage();
				break;
			case R.id.wzdc_nextBtn:
			// The header's right button acts as next, which submits on the last page.
			case R.id.wzdc_header_right_btn:
				activity.nextPage();
				break;
			case R.id.wzdc_headerLeftBtn:
				// Leaving asks first, and the dialog decides.
				activity.showExitDialog();
				break;
		}
	}
}
