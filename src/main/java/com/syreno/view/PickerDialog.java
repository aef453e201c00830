package com.syreno.view;

import android.app.Dialog;
import android.content.Context;

/** The profile forms' picker dialog; they only hold a field of this type. */
public class PickerDialog extends Dialog {

	public PickerDialog(Context context) {
		// No setup beyond the platform Dialog.
		super(context);
	}
}
