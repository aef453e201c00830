/*
 * Lets the user pick a city from a pinyin-sorted list of cities read from the local database, with
 * a search box and a grid of tag cities. onCreate reads every city row into cityData, splits ids
 * and names into lists, fills the tag grid and then calls initCityList. That method turns the
 * names into CityBean models with an index letter, sorts them and attaches the adapter. Typing in
 * the search edit goes to filterCities, which narrows the sorted list and pushes it to the
 * adapter; back returns result code 1 with city "0".
 */
package com.syreno.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.CityListAdapter;
import com.syreno.bean.CityBean;
import com.syreno.db.DatabaseHelper;
import com.syreno.utils.BaseFragmentActivity;
import com.syreno.utils.PinyinComparator;
import com.syreno.utils.PinyinHelper;
import com.syreno.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GpsCityActivity extends BaseFragmentActivity {
	private TextView titleView;
	private TextView backButton;
	private ClearEditText searchEdit;
	private ListView cityList;
	private GridView hotGrid;
	private List sortedCities;
	private PinyinHelper pinyinHelper;
	CityListAdapter cityAdapter;
	private PinyinComparator pinyinComparator;
	String[] cityTags;
	private String[][] cityData;
	List cityNames;
	List cityIds;
	private int cityCount;

	/**
	 * Each model's sort letter is the upper-cased first pinyin character, so a pinyin starting
	 * with "s" gets "S", and anything outside A–Z, such as a digit, gets "#".
	 */
	private List toSortModels(List list) {

		List modelList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {

			CityBean cityModel = new CityBean();

			cityModel.setName((String) list.get(i));
			String pinyingName = (String) pinyinHelper.toPinyin((String) list.get(i)).subSequence(0, 1);
			String l = pinyingName.toUpperCase();

			if (l.matches("[A-Z]")) {
				cityModel.setSortLetters(l.toUpperCase());
			} else {
				cityModel.setSortLetters("#");
			}
			modelList.add(cityModel);

		}
		return modelList;
	}

	// 城市列表过滤
	final void filterCities(String name) {

		List modelList = new ArrayList();
		// An empty query shows the whole list, and modelList then is sortedCities itself, so the
		// sort below works on that same list.
		if (TextUtils.isEmpty(name)) {
			modelList = sortedCities;
		} else {

			modelList.clear();
			for (CityBean cityModel : (List<CityBean>) sortedCities) {
				String cname = cityModel.getName();
				// A city matches when the query appears anywhere in its name or when its whole
				// pinyin begins with the query, e.g. query "shang" matches any name whose pinyin
				// starts with "shang"; the comparison is case-sensitive.
				if (cname.indexOf(name.toString()) != -1
						|| pinyinHelper.toPinyin(cname).startsWith(
								name.toString())) {
					modelList.add(cityModel);
				}
			}

		}
		ViewGroup.LayoutParams params = cityList.getLayoutParams();

		// The height follows the match count at 190 pixels per row, e.g. 4 matches give 760.
		params.height = modelList.size() * 190;

		cityList.setLayoutParams(params);
		Collections.sort(modelList, pinyinComparator);
		cityAdapter.updateList(modelList);

	}

	private void initCityList() {

		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();

		cityList = (ListView) this.findViewById(R.id.city_list);
		cityList.setOnItemClickListener(new GpsCityItemClickListener(this));

		// cityNames must be filled by onCreate before this runs.
		sortedCities = toSortModels(this.cityNames);
		Collections.sort(sortedCities, pinyinComparator);

		cityAdapter = new CityListAdapter(GpsCityActivity.this, sortedCities);
		cityList.setAdapter(cityAdapter);
		ViewGroup.LayoutParams params = cityList.getLayoutParams();
		// Sized to every row at 120 pixels each, e.g. 50 cities give 6000.
		params.height = sortedCities.size() * 120;
		cityList.setLayoutParams(params);

		searchEdit = (ClearEditText) findViewById(R.id.filter_edit);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gpscity_activity);
		titleView = (TextView) findViewById(R.id.bar_title_txt);
		backButton = (TextView) findViewById(R.id.bar_back_btn);
		titleView.setText("选择城市");
		backButton.setOnClickListener(new BackButtonClickListener(this));
		DatabaseHelper dbHelper = new DatabaseHelper(GpsCityActivity.this);
		Cursor cursor = dbHelper.queryCities();
		// The loop reads columns 0 and 1 of the current row before advancing, so it relies on the
		// cursor already sitting on the first row when queryCities returns.
		cityCount = cursor.getCount();

		cityData = new String[cityCount][2];
		for (int i = 0; i < cityCount; i++) {
			cityData[i][0] = cursor.getString(0);
			cityData[i][1] = cursor.getString(1);
			cursor.moveToNext();
		}
		cityIds = new ArrayList();
		cityNames = new ArrayList();
		for (int i = 0; i < cityCount; i++) {
			// Only the id is guarded by the null check; every name is added, so cityNames can hold
			// nulls and the two lists can differ in length.
			if (cityData[i][1] != null)
				cityIds.add(cityData[i][0]);
			cityNames.add(cityData[i][1]);
		}
		cityTags = getResources().getStringArray(R.array.cityTags);
		hotGrid = (GridView) findViewById(R.id.tag_grid);
		hotGrid.setAdapter(new CityTagAdapter(this, GpsCityActivity.this,
				cityTags));
		hotGrid.setOnItemClickListener(new CityTagClickListener(this));

		initCityList();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			Intent it = new Intent();

			// "0" is sent as the city when the user backs out without choosing.
			it.putExtra("city", "0");

			setResult(1, it);

			finish();

			break;
		}

		return super.onKeyDown(keyCode, event);

	}
}
