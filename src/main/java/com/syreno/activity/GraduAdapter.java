package com.syreno.activity;

import com.syreno.adapter.CityAdapter;

import java.util.Arrays;

/** ChooseGradu's rows: the graduation choices, one name each. */
class GraduAdapter extends CityAdapter {

	GraduAdapter(ChooseGradu outer) {
		// Arrays.asList gives a fixed-size list over options; rows cannot be added or removed.
		super(outer, Arrays.asList(outer.options));
	}
}
