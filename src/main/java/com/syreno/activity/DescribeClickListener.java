package com.syreno.activity;

import android.view.View;

/** Back closes the editor; save hands the description back when it is not empty. */
class DescribeClickListener implements View.OnClickListener {
	private final PracticeDescribeActivity outer;

	DescribeClickListener(PracticeDescribeActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			outer.finish();
			break;
		case R.id.btn_save:
			// checkContent decides whether anything is returned; a failed check keeps the editor
			// open.
			if (outer.checkContent()) {
				outer.returnResult(outer.contentEdit.getText().toString());
			}
			break;
		}
	}
}
