package com.syreno.activity;

import android.content.Intent;
import android.view.View;

/** Opens the address picker (request 1) with the goods and the address; it hands both back. */
class AddressClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;

	AddressClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrderAddressActivity.class);
		// The screen's current values are sent; changes made in the picker reach this screen only
		// through the result of request 1.
		intent.putExtra("goods_info", activity.goodsInfo);
		intent.putExtra("address_info", activity.addressInfo);
		activity.startActivityForResult(intent, 1);
	}
}
