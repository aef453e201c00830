/*
 * Lets the user pick a district within the city given by the "cityid" extra, reading id and name
 * pairs from the local database and listing the names. When the city has no districts, it returns
 * the "cityname" extra at once. Results go back under "countryname" and "pid", the same keys
 * CityListActivity's onActivityResult reads.
 */
package com.syreno.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.syreno.adapter.CountryAdapter;
import com.syreno.db.DatabaseHelper;

public class CountryListActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private Context context;
	private ListView listView;
	private CountryAdapter adapter;
	private int countryCount = 0;
	/*** 区县列表 */
	String[][] countries;
	/**
	 * Returned as "pid". It starts as an empty string, and a result carries that value unless
	 * something assigns the field first.
	 */
	String parentId = "";

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.httitle_back);
		titleText = (TextView) findViewById(R.id.httitle_title);
		listView = (ListView) findViewById(R.id.country_listview);
	}

	private void initView() {
		titleText.setText("选择地区");

		Intent intent = getIntent();

		String cityId = intent.getStringExtra("cityid");

		DatabaseHelper dh = new DatabaseHelper(this);

		Cursor cursor = dh.queryCountries(cityId);

		countryCount = cursor.getCount();
		if (countryCount == 0) {
			setResultAndFinish(intent.getStringExtra("cityname"));
		}

		countries = new String[countryCount][2];

		// Fills countryCount rows of {column 0, column 1}; the list shows only column 1.
		for (int i = 0; i < countryCount; i++) {
			countries[i][0] = cursor.getString(0);
			countries[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}

		adapter = new CountryAdapter(context, getCountryNames());

		listView.setAdapter(adapter);

	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new CountryItemClickListener(this));
	}

	/**
	 * 获取地区名称数组
	 * 
	 * @return
	 */
	public List getCountryNames() {
		List<String> names = new ArrayList<String>();
		return collectNames(countries);
	}

	/**
	 * 提取地区名称
	 * 
	 * @return
	 */
	public List collectNames(String[][] counts) {
		List<String> names = new ArrayList<String>();
		// The loop is bounded by countryCount and skips null names, so list positions match rows
		// of counts only when no name is null.
		for (int i = 0; i < countryCount; i++) {
			if (counts[i][1] != null)
				names.add(counts[i][1]);
		}
		return names;
	}

	/**
	 * 事件
	 */
	View.OnClickListener clickListener = new CountryBackListener(this);

	/**
	 * 设置结果并关闭页面
	 */
	void setResultAndFinish(String countryName) {
		Intent intent = new Intent();
		intent.putExtra("countryname", countryName);
		intent.putExtra("pid", parentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 页面事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_list);
		// Set before initView, which builds the adapter with context.
		context = this;
		bindViews();
		initView();
		bindListeners();
	}
}
