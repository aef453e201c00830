package com.syreno.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The count typed (or set by + and -): kept as the selected count and in the goods, shown beside
 * the price, and the total worked out again. An empty field counts as 0; the order refuses it.
 */
class CountTextWatcher implements TextWatcher {
	final OrderConfirmActivity activity;

	CountTextWatcher(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count;
		try {
			count = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text gives 0, and that 0 is still written into the goods.
			count = 0;
		}
		activity.selectedCount = count;
		activity.goodsInfo.setCount(String.valueOf(count));
		activity.countText.setText(String.valueOf(count));
		// priceText must hold a whole number: 25 with count 3 shows 75; anything else makes
		// parseInt throw.
		activity.totalText.setText(String.valueOf(Integer.parseInt(activity.priceText.getText().toString()) * count));
	}
}
