package com.syreno.activity;

import android.content.Context;

import com.syreno.adapter.HotCityGridAdapter;

/** The city screen's tags, one cell each, drawn as the hot cities' grid draws its names. */
class CityTagAdapter extends HotCityGridAdapter {

	/**
	 * outer is not kept; only the context and the tags reach the grid adapter.
	 */
	CityTagAdapter(GpsCityActivity outer, Context context, String[] tags) {
		super(context, tags);
	}
}
