/*
 * A dialog button handler that only dismisses the dialog it was pressed in, so the activity keeps
 * running.
 */
package com.syreno.activity;

import android.content.DialogInterface;

/** Leaving called off: the main screen stays. */
class ExitCancelClickListener implements DialogInterface.OnClickListener {
	final FragmentMainActivity activity;

	ExitCancelClickListener(FragmentMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
