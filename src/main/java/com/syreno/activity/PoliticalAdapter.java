package com.syreno.activity;

import com.syreno.adapter.CityAdapter;

import java.util.Arrays;

/** ChoosePolitical's rows: the political statuses, one name each. */
class PoliticalAdapter extends CityAdapter {

	PoliticalAdapter(ChoosePolitical outer) {
		// Rows follow outer.options in order, so a row's position is its index there.
		super(outer, Arrays.asList(outer.options));
	}
}
