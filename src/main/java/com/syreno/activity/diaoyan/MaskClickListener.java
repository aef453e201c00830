package com.syreno.activity.diaoyan;

import android.content.Intent;
import android.view.View;

/** The red envelope over the page: opens its question, with the project's extras. */
class MaskClickListener implements View.OnClickListener {
	final Question activity;

	MaskClickListener(Question activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RedEnvelope.class);
		// Copies all of this screen's extras (prcode, scodes and the rest) to the envelope screen.
		intent.putExtras(activity.getIntent());
		activity.startActivity(intent);
	}
}
