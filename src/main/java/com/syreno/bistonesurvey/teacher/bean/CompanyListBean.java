/*
 * Holds the summary fields of one company in a list: name, logo, address, id, industry, membership
 * and nature. It is a Serializable holder with no logic.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 公司的列表
 */
public class CompanyListBean  implements Serializable {
	
	/**
	 * address : 地址
	 * company_logo_url : 公司logo
	 * company_name : 公司名称 
	 * ent_id : 机构id 
	 * member_type: 会员等级
	 * member_type_text:会员等级名称
	 * nature_type:机构性质ID
	 * nature_type_text : 机构性质
	 * sys_industry_id : 所属行业ID（代码表）
	 * sys_industry_text : 所属行业
	 */
	private String address;
	private String company_name;
	private String company_logo_url;
	private String ent_id;
	private String sys_industry_text;
	/**
	 * An int here, while CompanyDetailsBean keeps member_type as a String. When unset it is 0
	 * rather than null.
	 */
	private int member_type;
	/**
	 * Also an int that defaults to 0 when never set. The readable form is in nature_type_text.
	 */
	private int nature_type;
	private String member_type_text;
	private String nature_type_text;
	/**
	 * The industry code id; sys_industry_text carries the readable name.
	 */
	private String sys_industry_id;
	public String getAddress() {
		return address;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getCompany_logo_url() {
		return company_logo_url;
	}
	public String getEnt_id() {
		return ent_id;
	}
	public String getSys_industry_text() {
		return sys_industry_text;
	}
	public int getMember_type() {
		return member_type;
	}
	public int getNature_type() {
		return nature_type;
	}
	public String getMember_type_text() {
		return member_type_text;
	}
	public String getNature_type_text() {
		return nature_type_text;
	}
	public String getSys_industry_id() {
		return sys_industry_id;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setCompany_logo_url(String company_logo_url) {
		this.company_logo_url = company_logo_url;
	}
	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}
	public void setSys_industry_text(String sys_industry_text) {
		this.sys_industry_text = sys_industry_text;
	}
	public void setMember_type(int member_type) {
		this.member_type = member_type;
	}
	public void setNature_type(int nature_type) {
		this.nature_type = nature_type;
	}
	public void setMember_type_text(String member_type_text) {
		this.member_type_text = member_type_text;
	}
	public void setNature_type_text(String nature_type_text) {
		this.nature_type_text = nature_type_text;
	}
	public void setSys_industry_id(String sys_industry_id) {
		this.sys_industry_id = sys_industry_id;
	}
	
	
	

}
