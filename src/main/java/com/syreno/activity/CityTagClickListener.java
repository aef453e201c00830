package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A city tag: its name handed back as "city", as a city from the list is. */
class CityTagClickListener implements AdapterView.OnItemClickListener {
	private final GpsCityActivity outer;

	CityTagClickListener(GpsCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		result.putExtra("city", outer.cityTags[position]);
		// Result code 1, not RESULT_OK (-1), so the caller has to check for 1.
		outer.setResult(1, result);
		outer.finish();
	}
}
