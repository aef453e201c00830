/*
 * Passes the whole current search text to HotCityActivity.filterCities on every change, so each
 * filter starts from the full query. The before and after callbacks do nothing.
 */
package com.syreno.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the hot-city screen's list as the search text changes. */
class SearchTextWatcher implements TextWatcher {
	private final HotCityActivity outer;

	SearchTextWatcher(HotCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		outer.filterCities(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
