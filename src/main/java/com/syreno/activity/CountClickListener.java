package com.syreno.activity;

import android.view.View;

import com.syreno.utils.AppUtils;

/** The count one up (tag "+") or one down (tag "-", not below one), written into the count field. */
class CountClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	CountClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count;
		try {
			count = Integer.parseInt(activity.countEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			// Unparsable or empty text counts as 0, so + gives 1 and - shows the warning.
			count = 0;
		}
		if ("+".equals(v.getTag())) {
			count++;
		} else if (count > 1) {
			count--;
		} else {
			AppUtils.showToast(activity, "购买数量不能小于1");
			return;
		}
		activity.countEdit.setText(String.valueOf(count));
		activity.countEdit.setSelection(activity.countEdit.length());
	}
}
