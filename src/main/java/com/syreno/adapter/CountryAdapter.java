package com.syreno.adapter;

import android.content.Context;

import java.util.List;

/** The oldest pickers' list of names (counties and salaries): CityAdapter's rows. */
public class CountryAdapter extends CityAdapter {

	/**
	 * Same rows as CityAdapter, so the names must be strings.
	 */
	public CountryAdapter(Context context, List names) {
		super(context, names);
	}
}
