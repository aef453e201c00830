/*
 * Lookups over a bundled SQLite file named datas, opened through SQLiteAssetHelper, which installs
 * the database from the app assets. The city table mixes provinces (type 1), cities (type 2) and
 * lower areas (type 3), each linked to its parent through fid. The category tables mark top-level
 * rows with fid=0 and children with their parent's id. Each method returns either a single id or
 * name as a String, or a Cursor that the caller reads. Some methods move that cursor to the first
 * row and close the database before returning.
 */
package com.syreno.bistonesurvey.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "datas";
    /**
     * SQLiteAssetHelper records this version for the installed copy, so changing it brings its
     * upgrade handling into play for existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 根据职位名获得职位类别的id
     */
    public String getCareerId(String positionName) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select id from t_job_type where name=? ", new String[]{positionName});
        // An unmatched name returns the empty string rather than null. If several rows share the
        // name, only the first row the cursor yields is used.
        String fid = "";
        if (cursor.moveToNext()) {
            fid = cursor.getString(0);
        }
        return fid;
    }

    /***
     * 获取某省下的所有城市
     */
    public Cursor getCities(String id) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {id};
        qb.setTables("city");
        // Cities are the type 2 rows whose fid equals the given province id. The cursor starts
        // before its first row, so moveToNext reaches row 0.
        Cursor c = qb.query(db, sqlSelect, "type=2 and  fid=?", selectionArgs, null, null, null);
        return c;
    }

    /***
     * 获取所有省
     */
    public Cursor getProvinces() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {};
        qb.setTables("city");
        // Provinces are the type 1 rows. The empty selectionArgs array is fine because the
        // selection has no placeholders.
        Cursor c = qb.query(db, sqlSelect, "type=1", selectionArgs, null, null, null);
        return c;
    }

    /***
     * 获取所有城市
     */
    public Cursor getCity() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"name"};
        String[] selectionArgs = {};
        qb.setTables("city");
        // Only the name column is selected, so ids cannot be read from this cursor.
        Cursor c = qb.query(db, sqlSelect, "type=2", selectionArgs, null, null, null);
        return c;
    }

    /**
     * 根据省名称获取对应省ID
     */
    public String getProviceId(String proviceName) {
        SQLiteDatabase db = getReadableDatabase();
        // The name is matched against rows of any type, so a city or area with the same name as a
        // province also matches, and the first row returned decides. Returns the empty string when
        // nothing matches.
        Cursor cursor = db.rawQuery("select id from city where name =?", new String[]{proviceName});
        if (cursor.moveToNext()) {
            return cursor.getString(cursor.getColumnIndex("id"));
        }
        return "";
    }

    /**
     * 根据市区获得对应省名称
     */
    public String getProviceName(String cityId) {
        SQLiteDatabase db = getReadableDatabase();
        // The subquery finds the fid of the type 2 row with this id, and the outer query reads
        // that parent's name. For example, a city row with fid 5 yields the name of row 5. Returns
        // null, not the empty string, when nothing matches.
        Cursor cursor = db.rawQuery("select name from city where id in (select fid from city where id=? and type=2)", new String[]{cityId});
        String name = null;
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        return name;
    }

    /**
     * 根据市区获得对应城市id
     */
    public String getCityId(String cityName) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id"};
        String[] selectionArgs = {cityName};
        qb.setTables("city");
        Cursor c = qb.query(db, sqlSelect, "name=? and type=2", selectionArgs, null, null, null);
        // Null when no type 2 row has exactly this name, unlike getProviceId, which returns the
        // empty string.
        return c.moveToNext() ? c.getString(c.getColumnIndex("id")) : null;
    }

    /***
     * 获取所有type=3的地区
     */
    public Cursor getCountry() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"name"};
        String[] selectionArgs = {};
        qb.setTables("city");
        // Names of the type 3 rows under every parent; ids are not included.
        Cursor c = qb.query(db, sqlSelect, "type=3", selectionArgs, null, null, null);
        return c;
    }

    /***
     * 获取某上级地区下type=3的地区
     */
    public Cursor getCountry(String id) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {id};
        qb.setTables("city");
        // Same shape as getCities, but returns the type 3 children of the given parent id.
        Cursor c = qb.query(db, sqlSelect, "type=3 and  fid=?", selectionArgs, null, null, null);
        return c;
    }

    /**
     * 获得热门城市
     */
    public Cursor getHotCitys() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {};
        qb.setTables("city");
        // The hot list is the fixed set of ids written into the selection, so changing which
        // cities appear means editing these ids.
        Cursor cursor = qb.query(db, sqlSelect, "type=2 and id in(52,197,233,383,220,25,77,27,180)", selectionArgs, null, null, null);
        // moveToFirst runs the query and places the cursor on row 0 before the database is closed.
        // A caller that loops with while (moveToNext()) therefore skips the first row and should
        // read the current row first.
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获得全部国籍
     */
    public Cursor getNationList() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        qb.setTables("t_nation");
        // No selection is given, so every nation row is returned; the cursor starts before its
        // first row.
        Cursor cursor = qb.query(db, sqlSelect, null, null, null, null, null);
        return cursor;
    }

    /**
     * 根据id获得国籍名字
     */
    public Cursor getNation(String id) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"name"};
        String[] selectionArgs = {id};
        qb.setTables("t_nation");
        // Returns a cursor rather than a String: the caller moves it and reads name, and an
        // unknown id gives zero rows.
        Cursor cursor = qb.query(db, sqlSelect, "id=?", selectionArgs, null, null, null);
        return cursor;
    }

    /**
     * 根据名字获的到id
     */
    public Cursor getIdNation(String name) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id"};
        String[] selectionArgs = {name};
        qb.setTables("t_nation");
        // Exact name match; an unknown name gives an empty cursor.
        Cursor cursor = qb.query(db, sqlSelect, "name=?", selectionArgs, null, null, null);
        return cursor;
    }

    /**
     * 获取所有学位
     */
    public Cursor getDegree() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {};
        qb.setTables("t_degree");
        // Only top-level degrees, those with fid=0, are returned.
        Cursor cursor = qb.query(db, sqlSelect, "fid=0", selectionArgs, null, null, null);
        // As in getHotCitys, the cursor is already on row 0 when it is returned.
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获取薪资数据表
     */
    public Cursor getSalarys() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {};
        qb.setTables("t_salary");
        // Only top-level salary rows, those with fid=0; the cursor comes back already on row 0.
        Cursor cursor = qb.query(db, sqlSelect, "fid=0", selectionArgs, null, null, null);
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获得所有行业分类
     */
    public Cursor getIndustrySort() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {};
        qb.setTables("t_sys_industry");
        // Only top-level industry rows; the cursor comes back already on row 0.
        Cursor cursor = qb.query(db, sqlSelect, "fid=0", selectionArgs, null, null, null);
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获得某行业分类下的小行业
     */
    public Cursor getIndustryList(String fid) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {fid};
        qb.setTables("t_sys_industry");
        // The direct children of the given industry id; the cursor comes back already on row 0.
        Cursor cursor = qb.query(db, sqlSelect, "fid=?", selectionArgs, null, null, null);
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获取职业分类
     */
    public Cursor getPositionSort() {
        SQLiteDatabase db = getReadableDatabase();
        // Second-level positions, meaning rows whose parent has fid=0. For example, a row with fid
        // 3 is included when row 3 has fid 0. The cursor starts before its first row.
        return db.rawQuery("select id,name from t_sys_position where fid in (select id from t_sys_position where fid=0)", null);
    }

    /**
     * 获得某职业分类下的小职位
     */
    public Cursor getPositionList(String fid) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {fid};
        qb.setTables("t_sys_position");
        Cursor cursor = qb.query(db, sqlSelect, "fid=?", selectionArgs, null, null, null);
        // The direct children of the given fid; the cursor is already on row 0 and the database is
        // closed.
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获得所有职业
     */
    public Cursor getPositionList() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        qb.setTables("t_sys_position");
        // Rows at every level, with no filter; the cursor comes back already on row 0.
        Cursor cursor = qb.query(db, sqlSelect, null, null, null, null, null);
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获得某类别下的全部职位
     */
    public Cursor getPositionList2(String type) {
        SQLiteDatabase db = getReadableDatabase();
        // Finds the top-level row named type and returns its children. If no top-level row has
        // that name, the subquery yields NULL, fid=NULL is never true, and the cursor is empty.
        return db.rawQuery("select id,name from t_job_type where fid=(select id from t_job_type where name=? and fid=0)", new String[]{type});
    }

    /**
     * 获得职位类型
     */
    public Cursor getPositionTypeList() {
        SQLiteDatabase db = getReadableDatabase();
        // Top-level job types only; the cursor starts before its first row.
        return db.rawQuery("select id,name from t_job_type where fid=0", null);
    }

    /**
     * 获得所有专业
     */
    public Cursor getMajorSort() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        // 0 is bound as a string argument. When fid has integer affinity, SQLite compares it as a
        // number, so the result equals the fid=0 literal used elsewhere.
        String[] selectionArgs = {"0"};
        qb.setTables("t_major");
        Cursor cursor = qb.query(db, sqlSelect, "fid=?", selectionArgs, null, null, null);
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /**
     * 获得某专业分类下的小专业
     */
    public Cursor getMajorList(String fid) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {fid};
        qb.setTables("t_major");
        Cursor cursor = qb.query(db, sqlSelect, "fid=?", selectionArgs, null, null, null);
        // The cursor comes back already on row 0, with the database closed.
        cursor.moveToFirst();
        db.close();
        return cursor;
    }

    /****
     * 按名称模糊查询所有级别的专业
     */
    public Cursor getMajorAll(String fid) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        // The argument is a name fragment wrapped in % for LIKE, so it matches names that contain
        // it anywhere, at every level. SQLite's LIKE ignores case for ASCII letters only, and a %
        // or _ inside the fragment acts as a wildcard.
        String[] selectionArgs = {"%" + fid + "%"};
        qb.setTables("t_major");
        Cursor cursor = qb.query(db, sqlSelect, "name like ?", selectionArgs, null, null, null);
        // The cursor is on row 0 and the database is left open here.
        cursor.moveToFirst();
        return cursor;
    }

    /***
     * 获得所有学校
     */
    public Cursor getSchoolsList() {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        qb.setTables("t_sys_school");
        Cursor cursor = qb.query(db, sqlSelect, null, null, null, null, null);
        // Every school, with the cursor already on row 0.
        cursor.moveToFirst();
        return cursor;
    }

    /***
     * 按名称模糊查询学校
     */
    public Cursor getSchoolsList(String name) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        // The same containment match as getMajorAll, applied to school names.
        String[] selectionArgs = {"%" + name + "%"};
        qb.setTables("t_sys_school");
        Cursor cursor = qb.query(db, sqlSelect, "name like ?", selectionArgs, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * 获得某城市下的全部学校
     */
    public Cursor getSchools(String cityid) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "name"};
        String[] selectionArgs = {};
        qb.setTables("t_sys_school");
        // cityid is inserted unquoted into the selection, so it must be a plain number; for
        // example, 52 gives city_id = 52.
        Cursor cursor = qb.query(db, sqlSelect, "city_id = " + cityid, selectionArgs, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * 获取学校id
     */
    public String getSchoolId(String name) {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id"};
        String[] selectionArgs = {name};
        qb.setTables("t_sys_school");
        Cursor cursor = qb.query(db, sqlSelect, "name=?", selectionArgs, null, null, null);
        // Null when no school has exactly this name; with duplicate names, the first row returned
        // wins.
        return cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("id")) : null;
    }

}
