package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bean.CityBean;

/** A city from the list: its name handed back as "city", with the result code that back uses. */
class GpsCityItemClickListener implements AdapterView.OnItemClickListener {
	private final GpsCityActivity outer;

	GpsCityItemClickListener(GpsCityActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		// The adapter's items must be CityBean here, or this cast fails.
		result.putExtra("city", ((CityBean) outer.cityAdapter.getItem(position)).getName());
		// Code 1 is not RESULT_OK (-1), so the receiver has to match this exact value.
		outer.setResult(1, result);
		outer.finish();
	}
}
