/*
 * Opens the SQLite file record.db at version 1 and, on first creation, builds home_findTable:
 * city, position and salary texts with their ids, keyed by an autoincrement id.
 */
package com.syreno.bistonesurvey.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 创建search数据库
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

	private static String name = "record.db"; // 数据库名称
	private static Integer version = 1; // 数据库版本

	public RecordSQLiteOpenHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("creat=========>", "=======1111111");

		db.execSQL("create table home_findTable(id integer primary key autoincrement,city varchar(50),position varchar(50)," +
				"salary varchar(15),cityid varchar(30),positionid varchar(30),salaryid varchar(15))");

	}

	/**
	 * Empty, so raising the version changes no existing schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
