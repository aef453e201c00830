/*
 * Holds one job listing as plain mutable fields. Values go in through setters and come back out
 * through matching getters, with no checks or conversions in between. No field has an initializer,
 * so every getter returns null until its setter has run. Numeric-looking values such as
 * coordinates, salary and head count are kept as strings. The benefit list is stored by reference,
 * not copied.
 */
package com.syreno.bean;

import java.util.List;

public class JoblistEntity {

	private String department;
	private String sys_major_id;
	/**
	 * The three city ids are separate fields. Nothing here orders or links city_id_1, city_id_2
	 * and city_id_3, so any relation between them is left to the caller.
	 */
	private String city_id_1;
	private String work_exp_id;
	/**
	 * Declared as Object, unlike every other single-value field, so it holds whatever value type
	 * the caller supplies. Readers must check or cast it before using it as a number or a string.
	 */
	private Object order_no;
	private String city_id_3;
	private String city_id_2;
	private String id;
	private String title;
	private String ent_info_id;
	private String is_hot;
	/**
	 * Longitude and latitude are kept as text. Parse them before any distance or map calculation,
	 * and expect null or a non-numeric string if they were set that way.
	 */
	private String longitude;
	private String salary;
	private String ent_user_id;
	private String sys_industry_id;
	private String import_type;
	private String status;
	private String work_type;
	private String sys_position_id;
	private String education_id;
	private String end_time;
	private String address;
	private String add_time;
	private String latitude;
	/**
	 * A count held as a String, so "3" and "03" are different values here and nothing rejects a
	 * non-number.
	 */
	private String need_count;
	private String job_description;
	/**
	 * The list object passed to setBenefit is kept itself, so later changes the caller makes to
	 * that list show up through getBenefit.
	 */
	private List<String> benefit;

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setSys_major_id(String sys_major_id) {
		this.sys_major_id = sys_major_id;
	}

	public void setCity_id_1(String city_id_1) {
		this.city_id_1 = city_id_1;
	}

	public void setWork_exp_id(String work_exp_id) {
		this.work_exp_id = work_exp_id;
	}

	/**
	 * Accepts any object, including null, without a type check.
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

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public void setBenefit(List<String> benefit) {
		this.benefit = benefit;
	}

	public String getDepartment() {
		return department;
	}

	public String getSys_major_id() {
		return sys_major_id;
	}

	public String getCity_id_1() {
		return city_id_1;
	}

	public String getWork_exp_id() {
		return work_exp_id;
	}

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

	public String getEnd_time() {
		return end_time;
	}

	public String getAddress() {
		return address;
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
	 * Returns the stored reference, or null if setBenefit never ran, so guard against null before
	 * iterating.
	 */
	public List<String> getBenefit() {
		return benefit;
	}
}
