/*
 * Stores the tapped industry's id on the screen and then passes the industry's name to the
 * screen's returnResult.
 */
package com.syreno.activity;

import android.view.View;
import android.widget.AdapterView;

/** Hands the chosen industry back with its id. */
class IndustryItemClickListener implements AdapterView.OnItemClickListener {
	private final IndustryListActivity outer;

	IndustryItemClickListener(IndustryListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each industryData row is {id, name}. Column 0 is set before returnResult runs, so the id
		// is in place when the name is handed over.
		outer.industryId = outer.industryData[position][0];
		outer.returnResult(outer.industryData[position][1]);
	}
}
