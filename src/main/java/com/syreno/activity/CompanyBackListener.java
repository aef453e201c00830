/*
 * CompanyInfo's back button: closes the screen without setting a result.
 */
package com.syreno.activity;

import android.view.View;

class CompanyBackListener implements View.OnClickListener {
	final CompanyInfo activity;

	CompanyBackListener(CompanyInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
