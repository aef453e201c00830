/*
 * Routes taps on the order screen by view id: the left navigation button finishes the activity,
 * and the confirm button checks the goods count before asking the activity to submit.
 */
package com.syreno.activity;

import android.view.View;

import com.syreno.utils.AppUtils;

/** Back, or the order confirmed: sent unless its count is below one. */
class OrderClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	OrderClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_left_button:
				activity.finish();
				break;
			case R.id.confirm_order_btn:
				// A count of "0" shows the toast and sends nothing, while "2" calls submitOrder.
				if (Integer.parseInt(activity.goodsInfo.getCount()) < 1) {
					AppUtils.showToast(activity, "购买数量不能小于1");
				} else {
					activity.submitOrder();
				}
				break;
			default:
				break;
		}
	}
}
