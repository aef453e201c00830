/*
 * A dialog button handler that dismisses the dialog, then finishes every activity the app's
 * manager tracks, and finally the given activity itself.
 */
package com.syreno.activity;

import android.content.DialogInterface;

/** Leaving the app confirmed: every open screen closes. */
class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final FragmentMainActivity activity;

	ExitConfirmClickListener(FragmentMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		com.framework.project.utils.AppManager.getAppManager().finishAllActivity();
		activity.finish();
	}
}
