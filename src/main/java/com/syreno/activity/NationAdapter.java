package com.syreno.activity;

import com.syreno.adapter.CityAdapter;

/** ChooseNationList's rows: the nations, one name each (the list that a search refills). */
class NationAdapter extends CityAdapter {

	NationAdapter(ChooseNationList outer) {
		// The adapter is built on outer.nations, the list the item listener indexes.
		super(outer, outer.nations);
	}
}
