package com.syreno.view;

import android.app.AlertDialog;
import android.content.Context;

/** The oldest screens' dialog builder: the platform AlertDialog.Builder under the name they use. */
public class AlertDialogBuilder extends AlertDialog.Builder {

	/**
	 * Adds nothing to the platform builder.
	 */
	public AlertDialogBuilder(Context context) {
		super(context);
	}
}
