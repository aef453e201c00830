/*
 * Each countries row holds the county id at index 0 and its name at index 1; the id is stored in
 * parentId before setResultAndFinish receives the name.
 */
package com.syreno.activity;

import android.view.View;
import android.widget.AdapterView;

/** Hands the chosen county back, its id as "pid". */
class CountryItemClickListener implements AdapterView.OnItemClickListener {
	private final CountryListActivity outer;

	CountryItemClickListener(CountryListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.parentId = outer.countries[position][0];
		outer.setResultAndFinish(outer.countries[position][1]);
	}
}
