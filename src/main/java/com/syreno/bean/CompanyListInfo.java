/*
 * Plain holder of one company's listing values, each kept as a string with a getter and setter.
 * Nothing is checked or defaulted, so an unset field reads null.
 */
package com.syreno.bean;

/** One company of a fair as the fair's company search lists it. */
public class CompanyListInfo {
	private String company_name;
	private String company_type;
	private String company_industry;
	private String company_address;
	/**
	 * The position count is text, for example "12", and must be parsed before any arithmetic.
	 */
	private String position_count;
	/**
	 * Status values are kept raw; this class gives them no meaning and compares them with nothing.
	 */
	private String fair_status;
	/**
	 * The résumé status is text as well, set and read as is.
	 */
	private String fair_resum_status;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_type() {
		return company_type;
	}

	public void setCompany_type(String company_type) {
		this.company_type = company_type;
	}

	public String getCompany_industry() {
		return company_industry;
	}

	public void setCompany_industry(String company_industry) {
		this.company_industry = company_industry;
	}

	public String getCompany_address() {
		return company_address;
	}

	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	public String getPosition_count() {
		return position_count;
	}

	public void setPosition_count(String position_count) {
		this.position_count = position_count;
	}

	public String getFair_status() {
		return fair_status;
	}

	public void setFair_status(String fair_status) {
		this.fair_status = fair_status;
	}

	public String getFair_resum_status() {
		return fair_resum_status;
	}

	public void setFair_resum_status(String fair_resum_status) {
		this.fair_resum_status = fair_resum_status;
	}
}
