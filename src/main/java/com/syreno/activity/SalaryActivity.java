/*
 * Lets the user pick a monthly salary range from rows in the local database and returns the choice
 * to the caller. fillData copies the rows into options, and buildOptions turns them into a list
 * headed by "不限". A tap or the back view calls returnResult, which finishes with RESULT_OK, the
 * text under "salary" and the list position under "sId".
 */
package com.syreno.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.CountryAdapter;
import com.syreno.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SalaryActivity extends BaseActivity {
	// views
	private ImageView backView;
	private TextView titleView;
	private ListView listView;

	// data
	private Context context;
	private String[][] options;
	/**
	 * Row count from the cursor; taps at positions up to this value are accepted.
	 */
	private int itemCount = 0;
	int selectedId;

	// adapter
	CountryAdapter adapter;

	OnClickListener backListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 不返回薪资数据
			returnResult("");
		}
	};

	private void bindViews() {
		backView = (ImageView) findViewById(R.id.common_back);
		titleView = (TextView) findViewById(R.id.top_title);

		listView = (ListView) findViewById(R.id.lv_salary);
	}

	private void fillData() {
		titleView.setText("选择月薪范围");
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		Cursor salaryCursor = dbHelper.querySalary();
		// Each row is read before the cursor advances, so the cursor from querySalary must already
		// sit on its first row. Column 0 is the id, column 1 the label.
		itemCount = salaryCursor.getCount();
		options = new String[itemCount][2];
		for (int i = 0; i < itemCount; i++) {
			options[i][0]/* id */= salaryCursor.getString(0);
			options[i][1]/* salary */= salaryCursor.getString(1);
			salaryCursor.moveToNext();
		}

		adapter = new CountryAdapter(context, getSalaryOptions());
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		backView.setOnClickListener(backListener);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row, "不限" at 0 included, hands back the name it shows.
				if (position <= itemCount) {
					selectedId = position;
					String salary = (String) adapter.getItem(position);
					returnResult(salary);
				}
			}
		});
	}

	public List getSalaryOptions() {
		List salary_list = new ArrayList();
		salary_list = buildOptions(options);
		return salary_list;
	}

	/**
	 * Rows with a null label are skipped and "不限" is inserted at index 0, so list positions run
	 * one ahead of rows: with three rows, position 2 is the second row's label.
	 */
	public List buildOptions(String[][] salarys) {
		List list = new ArrayList();
		for (int i = 0; i < itemCount; i++) {
			if (salarys[i][1] != null) {
				list.add(salarys[i][1]);
			}
		}
		list.add(0, "不限");
		return list;
	}

	/**
	 * sId is the list position as text, so "0" means "不限". The back view returns an empty salary
	 * with whatever selectedId holds, 0 until a tap.
	 */
	void returnResult(String result) {
		Intent data = new Intent();
		data.putExtra("salary", result);
		data.putExtra("sId", selectedId + "");
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_list);
		context = this;
		bindViews();
		fillData();
		setListeners();
	}
}
