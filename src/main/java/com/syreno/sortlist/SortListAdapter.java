package com.syreno.sortlist;

import android.content.Context;

import com.syreno.adapter.CityListAdapter;

import java.util.List;

/** The hot-city screen's name for CityListAdapter. */
public class SortListAdapter extends CityListAdapter {

	/**
	 * Passes the context and the list unchanged to CityListAdapter.
	 */
	public SortListAdapter(Context context, List list) {
		super(context, list);
	}
}
