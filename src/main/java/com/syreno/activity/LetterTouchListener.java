package com.syreno.activity;

import com.syreno.sortlist.CityModel;
import com.syreno.sortlist.MySideBar;

/** A letter touched on the side bar: the city list scrolls to the first city under it. */
class LetterTouchListener implements MySideBar.OnTouchingLetterChangedListener {
	private final HotCityActivity outer;

	LetterTouchListener(HotCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		// The scan starts at the top, so the first city with the letter wins. A letter with no
		// city leaves the list where it is.
		for (int i = 0; i < outer.cityAdapter.getCount(); i++) {
			if (letter.equals(((CityModel) outer.cityAdapter.getItem(i)).getSortLetters())) {
				outer.cityList.setSelection(i);
				return;
			}
		}
	}
}
