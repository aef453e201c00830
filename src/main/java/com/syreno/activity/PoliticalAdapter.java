package com.syreno.activity;

import java.util.Arrays;

/** ChoosePolitical's rows: the political statuses, one name each. */
class PoliticalAdapter extends NameListAdapter {

	PoliticalAdapter(ChoosePolitical outer) {
		super(outer, Arrays.asList(outer.options));
	}
}
