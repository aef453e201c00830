/*
 * Wraps RecordSQLiteOpenHelper to save, check, list and delete search records of city, position
 * and salary together with their ids. Write methods open the database, run one statement and close
 * it. The insert targets home_findTable by name, while the other methods take the table name as an
 * argument and splice it into the SQL text.
 */
package com.syreno.bistonesurvey.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.syreno.bistonesurvey.student.bean.RecordBean;

import java.util.List;

public class DatabaseUtil {

    private RecordSQLiteOpenHelper helper;

    public DatabaseUtil(Context context) {
        helper = new RecordSQLiteOpenHelper(context);
    }

    // 插入查询记录
    public boolean InsertRecord(String city, String position, String salary, String cityid, String positionid, String salaryid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String sql = "insert into home_findTable (city,position,salary,cityid,positionid,salaryid) values(?,?,?,?,?,?)";
        try {
            db.execSQL(sql, new Object[]{city, position, salary, cityid, positionid, salaryid});
            return true;
        } catch (SQLException sqlException) {
            return false;
        } finally {
            db.close();
        }
    }

    /**
     * 根据tablename删除表内数据
     */
    public void deleteAll(String tableName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row but keeps the table. The name is concatenated into the SQL, so it must
        // name an existing table or execSQL throws.
        db.execSQL("delete from " + tableName);
        db.close();
    }

    /**
     * 根据tablename删除表内数据,删除第一条
     */
    public void deleteOne(String tableName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes the row with the smallest id; on an empty table the subquery is empty and
        // nothing is removed.
        db.execSQL("delete from " + tableName + " where id in (select id from " + tableName + " order by id limit 1)");
        db.close();
    }


    /**
     * 根据tablename和id删除表内一条数据
     */
    public void deleteOneByName(String tableName, int name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The int is compared as a quoted string. When the id column has integer affinity, SQLite
        // converts '5' so that it matches an id of 5.
        db.execSQL("delete from " + tableName + " where id ='" + name + "'");
        db.close();
    }

    // 判断是否有记录
    public boolean hasRecord(String city, String position, String salary, String tableName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + tableName + " where city =? and position=? and salary=?", new String[]
                {city, position, salary});
        // True when at least one row matches all three values; only the first row is looked at.
        return cursor.moveToNext();
    }

    // 查询记录
    public List<RecordBean> queryRecord(List<RecordBean> list, String tableName) {
        // The list that was passed in is cleared, refilled and returned as the same object, so any
        // holder of that list sees the new contents.
        list.clear();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + tableName, null);
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are looked up by name, and getColumnIndex returns -1 for a missing column,
            // so the table needs all seven columns.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String position = cursor.getString(cursor.getColumnIndex("position"));
            String salary = cursor.getString(cursor.getColumnIndex("salary"));
            String cityid = cursor.getString(cursor.getColumnIndex("cityid"));
            String positionid = cursor.getString(cursor.getColumnIndex("positionid"));
            String salaryid = cursor.getString(cursor.getColumnIndex("salaryid"));
            list.add(new RecordBean(id, city, position, salary, cityid, positionid, salaryid));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

}
