package com.syreno.adapter;

import android.content.Context;

import com.syreno.bistonesurvey.student.utils.sortlistview.SortAdapter;

import java.util.List;

/** The oldest city lists: the current app's sorted list with a header per letter. */
public class CityListAdapter extends SortAdapter {

	public CityListAdapter(Context context, List list) {
		// The third argument is passed as 0, as SortAdapter takes it.
		super(context, list, 0);
	}

	/**
	 * Replaces the shown rows through SortAdapter.
	 */
	public void updateList(List list) {
		updateListView(list);
	}
}
