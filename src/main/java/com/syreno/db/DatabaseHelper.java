package com.syreno.db;

import android.content.Context;
import android.database.Cursor;

import com.syreno.bistonesurvey.database.MyDatabase;

/**
 * The oldest pickers' reference data. It hands on to the app's shipped database (MyDatabase, the
 * same tables). Each query answers (id, name) rows with the cursor already on its first row, as
 * the pickers read it.
 */
public class DatabaseHelper {
	private final MyDatabase database;

	public DatabaseHelper(Context context) {
		database = new MyDatabase(context);
	}

	/**
	 * Nothing here closes a cursor, so each caller owns the one it gets. On an empty result no row
	 * is current after moveToFirst.
	 */
	private static Cursor first(Cursor cursor) {
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor queryProvinces() {
		return first(database.getProvinces());
	}

	/** Every city, of all provinces. */
	public Cursor queryCities() {
		// Runs its own query on the city table rather than a MyDatabase method.
		return first(database.getReadableDatabase().rawQuery("select id,name from city where type=2", null));
	}

	/** The cities of one province. */
	public Cursor queryCities(String provinceId) {
		return first(database.getCities(provinceId));
	}

	/** The counties of one city. */
	public Cursor queryCountries(String cityId) {
		return first(database.getCountry(cityId));
	}

	/** The industries under one industry class. */
	public Cursor queryIndustries(String sortId) {
		return first(database.getIndustryList(sortId));
	}

	public Cursor queryIndustrySorts() {
		return first(database.getIndustrySort());
	}

	public Cursor queryPositionTypes() {
		return first(database.getPositionTypeList());
	}

	public Cursor querySalary() {
		return first(database.getSalarys());
	}
}
