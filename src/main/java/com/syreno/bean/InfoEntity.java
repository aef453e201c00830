/*
 * Holds one company's profile fields with a plain setter and getter for each, storing values as
 * given with no checks. All fields are Strings except resumeapplystatus, an int that reads 0 until
 * set; the String fields read null until set.
 */
package com.syreno.bean;

public class InfoEntity {
    /**
     * Begin and end times are text in whatever form they arrive; nothing checks that the end comes
     * after the begin.
     */
    private String begin_time;
    private String member_type;
    private String status;
    private String sys_industry_id;
    /**
     * An int here but a String in DataEntity, so copying between the two needs Integer.parseInt
     * one way and String.valueOf the other, for example "1" to 1.
     */
    private int resumeapplystatus;
    /**
     * Three city id fields, each set separately; none is derived from another.
     */
    private String city_id_1;
    private String intro;
    /**
     * Homepage and email are stored as plain text; no format is checked.
     */
    private String homepage;
    private String city_id_3;
    private String city_id_2;
    private String id;
    private String end_time;
    private String address;
    private String nature_type;
    private String name;
    private String ent_user_id;
    private String logo_url;
    private String fair_ent_position;
    private String email;

	public void setSys_industry_id(String sys_industry_id) {
		this.sys_industry_id = sys_industry_id;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Accepts any int, including negative values, with no range check.
	 */
	public void setResumeapplystatus(int resumeapplystatus) {
		this.resumeapplystatus = resumeapplystatus;
	}

	public void setCity_id_1(String city_id_1) {
		this.city_id_1 = city_id_1;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public void setCity_id_3(String city_id_3) {
		this.city_id_3 = city_id_3;
	}

	public void setCity_id_2(String city_id_2) {
		this.city_id_2 = city_id_2;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFair_ent_position(String fair_ent_position) {
		this.fair_ent_position = fair_ent_position;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNature_type(String nature_type) {
		this.nature_type = nature_type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnt_user_id(String ent_user_id) {
		this.ent_user_id = ent_user_id;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getSys_industry_id() {
		return sys_industry_id;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getMember_type() {
		return member_type;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Returns 0 when setResumeapplystatus was never called, because int fields default to zero.
	 */
	public int getResumeapplystatus() {
		return resumeapplystatus;
	}

	public String getCity_id_1() {
		return city_id_1;
	}

	public String getIntro() {
		return intro;
	}

	public String getHomepage() {
		return homepage;
	}

	public String getCity_id_3() {
		return city_id_3;
	}

	public String getCity_id_2() {
		return city_id_2;
	}

	public String getId() {
		return id;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getFair_ent_position() {
		return fair_ent_position;
	}

	public String getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getNature_type() {
		return nature_type;
	}

	public String getName() {
		return name;
	}

	public String getEnt_user_id() {
		return ent_user_id;
	}

	/**
	 * Returns the stored logo address text unchanged, or null if it was never set.
	 */
	public String getLogo_url() {
		return logo_url;
	}

}
