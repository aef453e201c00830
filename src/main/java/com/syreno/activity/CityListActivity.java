/*
 * Lets the user pick a city within the province given by the "provinceid" extra, reading id and
 * name pairs from the local database. When the province has no cities, it returns the
 * "provincename" extra as the result at once. Data coming back from a child screen with
 * "countryname" and "pid" is joined to provinceName as "province-county" and passed back with
 * ppid. setResultAndFinish sets RESULT_OK and closes the screen.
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

import com.syreno.adapter.CityAdapter;
import com.syreno.db.DatabaseHelper;

public class CityListActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	private ListView listView;
	private CityAdapter adapter;
	/*** 城市列表 */
	String[][] cities;
	private String parentId;
	private int cityCount = 0;

	Context context;
	/*** 用户选择的城市名称 */
	String provinceName;
	/*** 用户选择的城市id */
	String cityId;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.httitle_back);
		titleText = (TextView) findViewById(R.id.httitle_title);
		listView = (ListView) findViewById(R.id.cl_listview);
	}

	private void initView() {
		titleText.setText("选择城市");

		Intent intent = getIntent();

		String provinceId = intent.getStringExtra("provinceid");

		DatabaseHelper dh = new DatabaseHelper(this);

		Cursor cursor = dh.queryCities(provinceId);

		cityCount = cursor.getCount();
		if (cityCount == 0) {
			setResultAndFinish(intent.getStringExtra("provincename"));
		}

		// Each row is stored as {column 0, column 1}, and only column 1, the name, is shown in the
		// list.
		cities = new String[cityCount][2];

		for (int i = 0; i < cityCount; i++) {
			cities[i][0] = cursor.getString(0);
			cities[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}

		adapter = new CityAdapter(context, getCityNames());

		listView.setAdapter(adapter);

	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}

	/**
	 * 获取城市名称数组
	 * 
	 * @return
	 */
	public List getCityNames() {
		List<String> names = new ArrayList<String>();
		return collectNames(cities);
	}

	/**
	 * 提取城市名称
	 * 
	 * @return
	 */
	public List collectNames(String[][] cts) {
		List<String> names = new ArrayList<String>();
		// The loop runs to cityCount rather than the array length and skips null names. So list
		// positions line up with rows of cts only when no name is null.
		for (int i = 0; i < cityCount; i++) {
			if (cts[i][1] != null)
				names.add(cts[i][1]);
		}
		return names;
	}

	/**
	 * 事件
	 */
	View.OnClickListener clickListener = new CityBackListener(this);

	/**
	 * 设置结果并关闭页面
	 */
	void setResultAndFinish(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("cityname", cityName);
		intent.putExtra("cityId", cityId);
		intent.putExtra("ppid", parentId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			String countryName = data.getStringExtra("countryname");
			parentId = data.getStringExtra("pid");
			// For example, provinceName "A" and countryName "B" give "A-B". Neither requestCode
			// nor resultCode is checked, so any non-null data ends this screen.
			setResultAndFinish(provinceName + "-" + countryName);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		// context must be set before initView, because the adapter is built with it.
		context = this;
		bindViews();
		initView();
		bindListeners();
	}
}
