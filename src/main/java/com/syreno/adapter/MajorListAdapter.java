package com.syreno.adapter;

import android.content.Context;

import java.util.List;

/** The oldest pickers' list of names (industries): CityAdapter's rows. */
public class MajorListAdapter extends CityAdapter {

	/**
	 * Same rows as CityAdapter, so the names must be strings.
	 */
	public MajorListAdapter(Context context, List names) {
		super(context, names);
	}
}
