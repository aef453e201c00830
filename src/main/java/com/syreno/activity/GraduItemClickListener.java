package com.syreno.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Hands the graduation choice back: its name as "nation" and its index as "id". */
class GraduItemClickListener implements AdapterView.OnItemClickListener {
	private final ChooseGradu outer;

	GraduItemClickListener(ChooseGradu outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		// These are the same keys the nation picker returns.
		result.putExtra("nation", outer.options[position]);
		// The id is the zero-based position as text: the third choice gives "2".
		result.putExtra("id", String.valueOf(position));
		outer.setResult(Activity.RESULT_OK, result);
		outer.finish();
	}
}
