package com.syreno.activity;

import java.util.Arrays;

/** ChooseGradu's rows: the graduation choices, one name each. */
class GraduAdapter extends NameListAdapter {

	GraduAdapter(ChooseGradu outer) {
		super(outer, Arrays.asList(outer.options));
	}
}
