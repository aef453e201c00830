package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.sortlist.CityModel;

/**
 * A city chosen from a list. In the city list it is kept and its counties open for a result; in
 * the hot-city screen's full list it is handed back with its province.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	private CityListActivity cityList;
	private HotCityActivity hotCity;

	CityItemClickListener(CityListActivity outer) {
		this.cityList = outer;
	}

	CityItemClickListener(HotCityActivity outer) {
		this.hotCity = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The constructor used decides the branch; only one of the two screens is ever set.
		if (cityList != null) {
			// Row columns: 0 the id, 1 the name; the name goes both into provinceName and into the
			// "cityname" extra.
			cityList.cityId = cityList.cities[position][0];
			cityList.provinceName = cityList.cities[position][1];
			Intent intent = new Intent(cityList.context, CountryListActivity.class);
			intent.putExtra("cityid", cityList.cityId);
			intent.putExtra("cityname", cityList.provinceName);
			cityList.startActivityForResult(intent, 1);
			return;
		}
		String name = ((CityModel) hotCity.cityAdapter.getItem(position)).getName();
		MyDatabase database = new MyDatabase(hotCity);
		hotCity.hotCityId = database.getCityId(name);
		hotCity.cityId = hotCity.hotCityId;
		// Each lookup runs only if the one before found something, so an unknown name leaves the
		// city id, province name and province id null.
		hotCity.provinceName = hotCity.hotCityId == null ? null : database.getProviceName(hotCity.hotCityId);
		hotCity.provinceId = hotCity.provinceName == null ? null : database.getProviceId(hotCity.provinceName);
		// The name goes back even when no id was found.
		hotCity.returnResult(name);
	}
}
