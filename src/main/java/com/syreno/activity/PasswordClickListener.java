/*
 * Dispatches taps on the password screen by view id to the activity, and sends nothing unless
 * validateInput passes.
 */
package com.syreno.activity;

import android.view.View;

import com.syreno.utils.AppUtils;

/** Back closes the screen; submit checks the three fields and sends the change. */
class PasswordClickListener implements View.OnClickListener {
	private final ModifyPasswordActivity outer;

	PasswordClickListener(ModifyPasswordActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_button:
			outer.finish();
			break;
		case R.id.nav_right_button:
			if (outer.validateInput()) {
				// The request takes the uid from AppUtils.getUserInfo and the raw text of the old
				// and new password fields.
				outer.changePassword(AppUtils.getUserInfo(outer).uid, outer.oldPasswordEdit.getText().toString(),
						outer.newPasswordEdit.getText().toString());
			}
			break;
		}
	}
}
