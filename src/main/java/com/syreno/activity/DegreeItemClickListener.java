/*
 * Edits a stored education entry; request code 2 keeps editing apart from adding, which uses 1.
 */
package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A tapped education opens in its form, by its id (request 2). */
class DegreeItemClickListener implements AdapterView.OnItemClickListener {
	private final EduExperienceActivity outer;

	DegreeItemClickListener(EduExperienceActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes degrees, the row maps DegreeListRequest builds in list
		// order; its "id" is the server's id as a String.
		Map<?, ?> degree = (Map<?, ?>) outer.degrees.get(position);
		Intent intent = new Intent(outer, ModifyEduExperienceActivity.class);
		intent.putExtra("id", (String) degree.get("id"));
		outer.startActivityForResult(intent, 2);
	}
}
