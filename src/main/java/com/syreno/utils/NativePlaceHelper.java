package com.syreno.utils;

import android.content.Context;
import android.database.Cursor;

import com.syreno.bistonesurvey.database.MyDatabase;

/** Names a native place (a row of the shipped city table) by its id. */
public class NativePlaceHelper {
	private final MyDatabase database;

	public NativePlaceHelper(Context context) {
		database = new MyDatabase(context);
	}

	/** The place's name; "" when the id is unknown. */
	public String getNameById(String id) {
		// The id is bound as a parameter. Only the first matching row's name is read.
		Cursor cursor = database.getReadableDatabase().rawQuery("select name from city where id=?", new String[] { id });
		// An unknown id yields no row and so "".
		String name = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return name;
	}
}
