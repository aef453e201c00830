/*
 * Shows a list of ethnic groups read from a bundled SQLite file. On create it copies nations_db.db
 * from assets into internal storage when that file is missing or empty, then opens the copy
 * read-only. It loads every name in the t_nation table, ordered by id, into nations and attaches
 * the adapter. Listeners that receive this activity handle taps and back.
 */
package com.syreno.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择民族
 */
public class ChooseNationList extends BaseActivity2 {
	private final String dbFileName = "nations_db.db";
	private TextView titleText;
	private ListView listView;
	private ImageView backButton;
	/**
	 * 数据库
	 */
	private SQLiteDatabase database;
	/**
	 * 民族
	 */
	List nations;
	/**
	 * 适配器
	 */
	private NationAdapter adapter;

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.httitle_title);
		listView = (ListView) findViewById(R.id.sp_listview);
		backButton = (ImageView) findViewById(R.id.httitle_back);

		titleText.setText("民族");
	}

	/**
	 * 拷贝数据库文件
	 */
	private void copyDbFromAssets(String fileName) {
		// The copy is skipped when the file already has content, so later launches reuse the first
		// copy, while a zero-length file is copied again. Any exception is only logged.
		File file = new File(getFilesDir(), fileName);
		try {
			// 判断数据库文件是否存在(判断比实际文件>0)
			if (!file.exists() || file.length() <= 0) {
				// 加载文件
				InputStream is = getAssets().open(fileName);
				// 写入内部空间
				FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
				// Copies in 1 KB chunks, writing only the count bytes actually read each time.
				byte[] buffer = new byte[1024];
				int count = 0;
				// 循环拷贝
				while ((count = is.read(buffer)) != -1) {
					// 写入内部文件
					fos.write(buffer, 0, count);
				}
				// 关闭流
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载民族
	 */
	private void loadNations() {
		nations = new ArrayList();
		// 拷贝文件
		copyDbFromAssets(dbFileName);
		// 打开数据库
		database = SQLiteDatabase.openDatabase(new File(getFilesDir(), dbFileName).getAbsolutePath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// 查询
		queryNations(database, nations, "");
		adapter = new NationAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 查询
	 */
	public List queryNations(SQLiteDatabase db, List list, String codeDescr) {
		list.clear();
		// codeDescr is wrapped in % wildcards and bound as a parameter. So "" becomes "%%" and
		// matches every non-null name, while "X" matches any name containing X.
		String sql = "name like ?";
		Cursor cursor = db.query("t_nation", null, sql, new String[] { "%" + codeDescr + "%" }, null, null,
				"id asc");
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop adds
		// nothing and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(cursor.getColumnIndex("name")));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new NationBackListener(this));
		listView.setOnItemClickListener(new NationItemClickListener(this));
	}

	/**
	 * 页面创建时回调
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.simple_list);
		// 绑定控件
		bindViews();
		// 加载民族
		loadNations();
		// 绑定事件
		bindListeners();
	}
}
