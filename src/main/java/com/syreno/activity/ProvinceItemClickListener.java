/*
 * Records the tapped province's id and name on the activity, then opens CityListActivity for it
 * with request code 1.
 */
package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Keeps the chosen province and opens its cities; the result comes back in onActivityResult. */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final ProvinceListActivity outer;

	ProvinceItemClickListener(ProvinceListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each provinceData row is a pair: column 0 holds the id and column 1 the display name.
		// The position must index a row.
		outer.provinceId = outer.provinceData[position][0];
		outer.selectedProvince = outer.provinceData[position][1];
		Intent intent = new Intent(outer.context, CityListActivity.class);
		intent.putExtra("provinceid", outer.provinceId);
		intent.putExtra("provincename", outer.selectedProvince);
		outer.startActivityForResult(intent, 1);
	}
}
