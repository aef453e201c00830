/*
 * Lets the user choose an expected work city, either from a fixed grid of hot cities or from a
 * pinyin-sorted list of database cities with a letter sidebar and a search box. onCreate runs
 * initViews, initAdapters and bindListeners in that order. The views and pinyin helpers come
 * first, then the database is read into cityData and the names become sorted CityModel entries for
 * the list adapter, and last the listeners are attached. returnResult sends the chosen name with
 * the hot city id, province name and province id fields back with RESULT_OK and finishes.
 */
package com.syreno.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.adapter.HotCityGridAdapter;
import com.syreno.db.DatabaseHelper;
import com.syreno.sortlist.CityModel;
import com.syreno.sortlist.MyClearEditText;
import com.syreno.sortlist.MySideBar;
import com.syreno.sortlist.PinyinParser;
import com.syreno.sortlist.SortComparator;
import com.syreno.sortlist.SortListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotCityActivity extends BaseActivity {

	ListView cityList;

	private ImageView backButton;

	private MySideBar sideBar;

	private MyClearEditText searchEdit;

	private GridView hotGrid;

	private List cityModels;

	Context context;

	private TextView letterOverlay;

	private TextView titleView;

	HotCityGridAdapter gridAdapter;

	SortListAdapter cityAdapter;

	private PinyinParser pinyinHelper;

	private SortComparator pinyinComparator;

	/** * 热门城市 ***/
	private String[] hotCityNames = { "北京", "长沙", "南昌", "杭州", "南京", "上海", "深圳", "天津", "武汉" };

	/** * 热门城市 ***/
	String[] hotCityIds = { "2", "197", "233", "383", "220", "25", "77", "27",
			"180" };

	/** * 热门城市 ***/
	String[] provinceIds = { "2", "14", "17", "31", "16", "25", "6", "27", "13" };

	/** * 热门城市 ***/
	String[] provinceNames = { "北京", "湖南", "江西", "浙江", "江苏", "上海", "广东",
			"天津", "湖北" };

	/** * 热点城市id ***/
	String hotCityId;

	/** * 城市id ***/
	String cityId;

	/** * 省id ***/
	String provinceId;

	/** * 省name ***/
	String provinceName;

	/**
	 * cityCount bounds collectNames, so it has to be set from the cursor before getCityNames runs.
	 */
	private int cityCount = 0;

	// 点击监听器
	View.OnClickListener backClickListener = new BackClickListener(this);

	// 列表项被点击监听器
	AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(
			this);

	private String[][] cityData;

	/**
	 * Same letter rule as the list models elsewhere: the upper-cased first pinyin character when
	 * it is A–Z, otherwise "#".
	 */
	private List toCityModels(List names) {

		List models = new ArrayList();
		for (int i = 0; i < names.size(); i++) {
			CityModel cityModel = new CityModel();

			cityModel.setName((String) names.get(i));
			String pinyingName = (String) pinyinHelper
					.toPinyin((String) names.get(i)).subSequence(0, 1);
			String l = pinyingName.toUpperCase();

			if (l.matches("[A-Z]")) {
				cityModel.setSortLetters(l.toUpperCase());
			} else {
				cityModel.setSortLetters("#");
			}
			models.add(cityModel);

		}
		return models;

	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.bar_back_btn);
		titleView = (TextView) findViewById(R.id.bar_title_txt);
		// The parser and comparator are created here because initAdapters uses both to build and
		// sort the models.
		pinyinHelper = PinyinParser.getInstance();

		pinyinComparator = new SortComparator();

		sideBar = (MySideBar) findViewById(R.id.sidrbar);
		letterOverlay = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(letterOverlay);

		searchEdit = (MyClearEditText) findViewById(R.id.country_filter_edit);

		cityList = (ListView) findViewById(R.id.country_lvcountry);
		hotGrid = (GridView) findViewById(R.id.hot_city_grid);

	}

	// 城市列表过滤
	final void filterCities(String name) {

		List modelList = new ArrayList();
		if (TextUtils.isEmpty(name)) {
			// An empty query reuses cityModels itself, so the sort below reorders that list in
			// place.
			modelList = cityModels;
		} else {

			modelList.clear();
			for (CityModel cityModel : (List<CityModel>) cityModels) {
				String cname = cityModel.getName();
				if (cname.indexOf(name.toString()) != -1
						|| pinyinHelper.toPinyin(cname).startsWith(
								name.toString())) {
					modelList.add(cityModel);
				}
			}

		}

		// Results are sorted again after filtering so the adapter always receives pinyin order.
		Collections.sort(modelList, pinyinComparator);
		cityAdapter.updateList(modelList);

	}

	private void initAdapters() {

		titleView.setText("期望工作城市");
		// The grid shows hotCityNames in array order; hotCityIds, provinceIds and provinceNames
		// line up with it by index, e.g. index 1 is 长沙 with city id 197 in province 湖南, id 14.
		gridAdapter = new HotCityGridAdapter(context, hotCityNames);
		hotGrid.setAdapter(gridAdapter);

		DatabaseHelper dbHelper = new DatabaseHelper(HotCityActivity.this);

		// As with the other city screens, rows are read before moveToNext, so the cursor must
		// start on the first row.
		cursor = dbHelper.queryCities();
		cityCount = cursor.getCount();

		cityData = new String[cityCount][2];
		for (int i = 0; i < cityCount; i++) {
			cityData[i][0] = cursor.getString(0);
			cityData[i][1] = cursor.getString(1);
			cursor.moveToNext();

		}

		// getCityNames drops null names, so the models hold only rows that have a name.
		cityModels = toCityModels(getCityNames());
		Collections.sort(cityModels, pinyinComparator);

		cityAdapter = new SortListAdapter(HotCityActivity.this, cityModels);
		cityList.setAdapter(cityAdapter);

	}

	private void bindListeners() {

		backButton.setOnClickListener(backClickListener);
		sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));

		cityList.setOnItemClickListener(new CityItemClickListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		hotGrid.setOnItemClickListener(gridItemClickListener);

	}

	Cursor cursor;

	/**
	 * Reads cityData, so it must run after initAdapters has filled the array.
	 */
	public List getCityNames() {

		List cityNames = new ArrayList();

		return collectNames(cityData);

	}

	public List collectNames(String[][] nameArray) {

		List output = new ArrayList();

		// Loops by cityCount rather than the array length, so the count and the array must come
		// from the same query.
		for (int i = 0; i < cityCount; i++) {
			if (nameArray[i][1] != null)
				output.add(nameArray[i][1]);
		}
		return output;
	}

	void returnResult(String cityName) {

		// hotCityId, provinceName and provinceId are sent as they stand and stay null unless set
		// before this call.
		Intent result = new Intent();
		// 城市名称
		result.putExtra("hotcity", cityName);

		// 城市id
		result.putExtra("hocityid", hotCityId);
		// 省名称
		result.putExtra("proviceName", provinceName);

		// 省id
		result.putExtra("proviceId", provinceId);
		setResult(RESULT_OK, result);
		finish();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_activity);
		// context must be set before initAdapters passes it to the grid adapter.
		context = HotCityActivity.this;
		initViews();
		initAdapters();
		bindListeners();

	}
}
