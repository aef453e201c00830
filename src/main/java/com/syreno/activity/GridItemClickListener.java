package com.syreno.activity;

import android.view.View;
import android.widget.AdapterView;

/** A hot city from the grid: handed back with its id and its province. */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final HotCityActivity outer;

	GridItemClickListener(HotCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The three arrays run in step with the grid, so index i names one city in each.
		outer.hotCityId = outer.hotCityIds[position];
		// For a hot-city pick, cityId always equals hotCityId.
		outer.cityId = outer.hotCityId;
		outer.provinceId = outer.provinceIds[position];
		outer.provinceName = outer.provinceNames[position];
		outer.returnResult((String) outer.gridAdapter.getItem(position));
	}
}
