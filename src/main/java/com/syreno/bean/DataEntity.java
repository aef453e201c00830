/*
 * Carries one record's fields as private fields, mixing job posting, fair and company details,
 * with a plain setter and getter for each. Nothing here validates or converts values. Every value
 * except benefit and order_no is held as a String, including ids, times, coordinates and counts,
 * so callers parse them themselves. benefit is a list of strings, and order_no is an Object.
 */
package com.syreno.bean;

import java.util.List;

public class DataEntity {
    private String logo_url;
    /**
     * Declared Object, so a caller must check its runtime type before treating it as a number or
     * text; ImageUrlInfo holds its own order_no as a String.
     */
    private Object order_no;
    private String ent_info_id;
    private String name;
    private String import_type;
    private String fair_ent_position;
    /**
     * A list of separate entries rather than one string; null until setBenefit is called, and the
     * setter keeps whatever list reference it is given.
     */
    private List<String> benefit;
    private String favstatus;
    private String fair_id;
    /**
     * Coordinates are text, so code that computes a distance must parse both; a null or
     * non-numeric value cannot be parsed as a number.
     */
    private String latitude;
    private String longitude;
    private String title;
    /**
     * Text here, while InfoEntity keeps a field of the same name as an int, so code copying
     * between the two must convert.
     */
    private String resumeapplystatus;
    private String apply;
    /**
     * Start and end times are plain strings in whatever format the source gives; no ordering
     * between them is checked.
     */
    private String begin_time;
    private String is_hot;
    private String department;
    private String sys_major_id;
    /**
     * Three city id fields, set independently; none is derived from the others.
     */
    private String city_id_1;
    private String city_id_2;
    private String city_id_3;
    private String work_exp_id;
    /**
     * A String here but an int in CompanyDetailsJson, so the two image counts need conversion
     * before they can be compared.
     */
    private String imgcount;
    private String add_time;
    private String end_time;
    private String nature_type;
    private String address;
    private String salary;
    /**
     * Count stored as text, so parse it before doing arithmetic; for example Integer.parseInt
     * turns "3" into 3.
     */
    private String need_count;
    private String ent_user_id;
    private String sys_industry_id;
    private String id;
    private String status;
    private String work_type;
    private String sys_position_id;
    private String education_id;
    private String job_description;

	public void setFair_ent_position(String fair_ent_position) {
		this.fair_ent_position = fair_ent_position;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public void setResumeapplystatus(String resumeapplystatus) {
		this.resumeapplystatus = resumeapplystatus;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setSys_major_id(String sys_major_id) {
		this.sys_major_id = sys_major_id;
	}

	public void setFair_id(String fair_id) {
		this.fair_id = fair_id;
	}

	public void setCity_id_1(String city_id_1) {
		this.city_id_1 = city_id_1;
	}

	public void setWork_exp_id(String work_exp_id) {
		this.work_exp_id = work_exp_id;
	}

	public void setImgcount(String imgcount) {
		this.imgcount = imgcount;
	}

	/**
	 * Accepts any object, including null, with no type check.
	 */
	public void setOrder_no(Object order_no) {
		this.order_no = order_no;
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

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnt_info_id(String ent_info_id) {
		this.ent_info_id = ent_info_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setEnt_user_id(String ent_user_id) {
		this.ent_user_id = ent_user_id;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setSys_industry_id(String sys_industry_id) {
		this.sys_industry_id = sys_industry_id;
	}

	public void setImport_type(String import_type) {
		this.import_type = import_type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	public void setSys_position_id(String sys_position_id) {
		this.sys_position_id = sys_position_id;
	}

	public void setEducation_id(String education_id) {
		this.education_id = education_id;
	}

	public void setFavstatus(String favstatus) {
		this.favstatus = favstatus;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNature_type(String nature_type) {
		this.nature_type = nature_type;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setNeed_count(String need_count) {
		this.need_count = need_count;
	}

	public void setJob_description(String job_description) {
		this.job_description = job_description;
	}

	/**
	 * Stores the given list reference directly, so later changes the caller makes to that list
	 * show through getBenefit.
	 */
	public void setBenefit(List<String> benefit) {
		this.benefit = benefit;
	}

	public String getFair_ent_position() {
		return fair_ent_position;
	}

	public String getApply() {
		return apply;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public String getResumeapplystatus() {
		return resumeapplystatus;
	}

	public String getDepartment() {
		return department;
	}

	public String getSys_major_id() {
		return sys_major_id;
	}

	public String getFair_id() {
		return fair_id;
	}

	public String getCity_id_1() {
		return city_id_1;
	}

	public String getWork_exp_id() {
		return work_exp_id;
	}

	public String getImgcount() {
		return imgcount;
	}

	/**
	 * Returns the Object as stored; cast it only after an instanceof check.
	 */
	public Object getOrder_no() {
		return order_no;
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

	public String getTitle() {
		return title;
	}

	public String getEnt_info_id() {
		return ent_info_id;
	}

	public String getName() {
		return name;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getSalary() {
		return salary;
	}

	public String getEnt_user_id() {
		return ent_user_id;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getSys_industry_id() {
		return sys_industry_id;
	}

	public String getImport_type() {
		return import_type;
	}

	public String getStatus() {
		return status;
	}

	public String getWork_type() {
		return work_type;
	}

	public String getSys_position_id() {
		return sys_position_id;
	}

	public String getEducation_id() {
		return education_id;
	}

	public String getFavstatus() {
		return favstatus;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getAddress() {
		return address;
	}

	public String getNature_type() {
		return nature_type;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getNeed_count() {
		return need_count;
	}

	public String getJob_description() {
		return job_description;
	}

	/**
	 * Returns the same list held in the field, not a copy, so changes made through it alter this
	 * record; null if never set.
	 */
	public List<String> getBenefit() {
		return benefit;
	}

}
