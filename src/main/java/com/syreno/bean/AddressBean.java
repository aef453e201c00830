/*
 * Holds a delivery address as serializable strings: receiver name, phone, street address, zip
 * code, and three id and name pairs for the place levels. Fields numbered 1 to 3 take array slots
 * 0 to 2.
 */
package com.syreno.bean;

import java.io.Serializable;

/** Where an order goes (extra "address_info"): the receiver, and the province, city and county ids and names. */
public class AddressBean implements Serializable {
	/**
	 * A fixed value, so Java serialization accepts instances written by this same class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String tel;
	private String address;
	private String zipCode;
	private String cityId1;
	private String cityId2;
	private String cityId3;
	private String cityName1;
	private String cityName2;
	private String cityName3;

	public AddressBean() {
	}

	/**
	 * Both arrays need at least three elements; shorter ones throw ArrayIndexOutOfBoundsException.
	 * The address argument comes last.
	 */
	public AddressBean(String name, String tel, String zipCode, String[] cityIds, String[] cityNames, String address) {
		this.name = name;
		this.tel = tel;
		this.zipCode = zipCode;
		this.cityId1 = cityIds[0];
		this.cityId2 = cityIds[1];
		this.cityId3 = cityIds[2];
		this.cityName1 = cityNames[0];
		this.cityName2 = cityNames[1];
		this.cityName3 = cityNames[2];
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getCityId1() {
		return cityId1;
	}

	public String getCityId2() {
		return cityId2;
	}

	public String getCityId3() {
		return cityId3;
	}

	public String getCityName1() {
		return cityName1;
	}

	public String getCityName2() {
		return cityName2;
	}

	public String getCityName3() {
		return cityName3;
	}
}
