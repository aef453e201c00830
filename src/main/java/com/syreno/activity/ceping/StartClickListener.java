package com.syreno.activity.ceping;

import android.content.Intent;
import android.view.View;

/** Start: the questions of the test this page shows, with the same QuestionBean. */
class StartClickListener implements View.OnClickListener {
	private final CePingBegin outer;

	StartClickListener(CePingBegin outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer, CePingQuestionsPage.class);
		// The start page must be opened with a QuestionBean extra, which is handed on unchanged.
		intent.putExtra("QuestionBean", outer.getIntent().getExtras().getSerializable("QuestionBean"));
		outer.startActivity(intent);
		// Finishing here means that back from the questions skips the start page.
		outer.finish();
	}
}
