package com.syreno.activity;

import android.content.Intent;
import android.view.View;

/** Back reports result 101 and closes, as the back key does; add opens an empty education form (request 1). */
class ButtonClickListener implements View.OnClickListener {
	private final EduExperienceActivity outer;

	ButtonClickListener(EduExperienceActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_back_btn) {
			// The intent naming CreateresumeActivity is only result data; nothing is started by
			// it.
			outer.setResult(101, new Intent(outer, CreateresumeActivity.class));
			outer.finish();
		} else if (v.getId() == R.id.add_degree_btn) {
			// The same request 1 as the empty-list dialog, so both additions come back the same
			// way.
			outer.startActivityForResult(new Intent(outer, ModifyEduExperienceActivity.class), 1);
		}
	}
}
