package com.syreno.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** "确定" on the empty-list reminder: opens an empty education form (request 1). */
class AddDegreeClickListener implements DialogInterface.OnClickListener {
	private final EduExperienceActivity outer;

	AddDegreeClickListener(EduExperienceActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Request 1 with no "id" extra; a tapped row opens the same form with its id under request
		// 2.
		outer.startActivityForResult(new Intent(outer, ModifyEduExperienceActivity.class), 1);
	}
}
