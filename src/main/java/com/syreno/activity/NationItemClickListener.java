/*
 * Looks up the tapped nation's id in the local database by its name. It returns the name and the
 * id to the caller, then closes the list.
 */
package com.syreno.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.database.MyDatabase;

/** Hands the nation back: its name as "nation" and its id in the shipped data as "id". */
class NationItemClickListener implements AdapterView.OnItemClickListener {
	private final ChooseNationList outer;

	NationItemClickListener(ChooseNationList outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the current contents of nations, which a search may have narrowed.
		String name = (String) outer.nations.get(position);
		Cursor cursor = new MyDatabase(outer).getIdNation(name);
		Intent result = new Intent();
		result.putExtra("nation", name);
		// When the name is not found, the id is empty text rather than an error. Only the first
		// matching row is used.
		result.putExtra("id", cursor.moveToFirst() ? cursor.getString(0) : "");
		cursor.close();
		outer.setResult(Activity.RESULT_OK, result);
		outer.finish();
	}
}
