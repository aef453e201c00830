package com.syreno.activity;

/** ChooseNationList's rows: the nations, one name each (the list that a search refills). */
class NationAdapter extends NameListAdapter {

	NationAdapter(ChooseNationList outer) {
		super(outer, outer.nations);
	}
}
