/*
 * Groups one province's name and id with its list of cities, each held as a ProvinceBean from the
 * wheel-view utility package; not Serializable.
 */
package com.syreno.bistonesurvey.student.bean;

import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;

import java.util.ArrayList;

public class CityBean {

	private String provinceName;
	private String provinceId;
	private ArrayList<ProvinceBean> cityList;

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show through
	 * getCityList.
	 */
	public CityBean(String provinceName, String provinceId, ArrayList<ProvinceBean> cityList) {
		this.provinceName = provinceName;
		this.provinceId = provinceId;
		this.cityList = cityList;
	}

	public ArrayList<ProvinceBean> getCityList() {
		return cityList;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setCityList(ArrayList<ProvinceBean> cityList) {
		this.cityList = cityList;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
