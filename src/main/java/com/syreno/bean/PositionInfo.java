/*
 * Describes one job position as shown in listings: display strings such as title, company, salary
 * and city, flags for hot, collected, full-time and job-fair state, and insurance data in two list
 * forms. Most String fields start as "", so their getters return an empty string when never set.
 * fair_status, fair_resum_status, send_position_status, COLLECT_TAG and both lists start as null,
 * fairId starts as "0" and apply as 0. Accessors pass values in and out without validation.
 */
package com.syreno.bean;

import java.util.List;
import java.util.Map;

public class PositionInfo {
	/**
	 * Starts empty rather than null, so calling getIdP().equals(...) does not throw before setIdP
	 * is called.
	 */
	private String idP = "";
	private String fair_status;
	private String fair_resum_status;
	/**
	 * Holds plain insurance names, while insureList further down holds key-value maps. The two are
	 * set separately, and nothing here keeps them in step.
	 */
	private List<String> posinsureList;
	private String send_position_status;
	
	public String getSend_position_status() {
		return send_position_status;
	}
	public void setSend_position_status(String send_position_status) {
		this.send_position_status = send_position_status;
	}
	/**
	 * These accessors sit above the collect field's declaration, which Java allows for fields used
	 * inside methods.
	 */
	public String getCollect() {
		return collect;
	}
	public void setCollect(String collect) {
		this.collect = collect;
	}
	//企业logo
	private String company_logo = "";
	//职位名称
	private String position_title = "";
	//公司名称
	private String company_name="";
	//工资
	private String salary="";
	//学历要求
	private String education="";
	//工作地点（城市）
	private String city="";
	//是否全职  工作类型 1=全职；2=兼职
	private String full_time="";
	//险种
	private String insure="";
	//是否带薪假 六险一金
	private String holiday="";
	//是否只能参加某公司
	private String only="";
	//是否参加某招聘会
	private String jobfair="";
	
	//是否是热门 0=普通；1=热门;
	private String ishot="";
	//附件数量
	private String imgcount="";
	//是否被收藏 0=未收藏；1=收藏
	private String collect="";
	
	//是否是招聘会职位 fairId等于0时不是
	private int apply;
	/**
	 * Because of this default, a position whose fair id is never set falls under the
	 * not-a-fair-position rule above. Setting it to null removes that default.
	 */
	private String fairId="0";
	private String applyId="";
	
	
	public String getIdP() {
		return idP;
	}
	public void setIdP(String idP) {
		this.idP = idP;
	}
	public String getIshot() {
		return ishot;
	}
	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
	public String getImgcount() {
		return imgcount;
	}
	public void setImgcount(String imgcount) {
		this.imgcount = imgcount;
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
	public List<String> getPosinsureList() {
		return posinsureList;
	}
	public void setPosinsureList(List<String> posinsureList) {
		this.posinsureList = posinsureList;
	}
	public String getCOLLECT_TAG() {
		return COLLECT_TAG;
	}
	/**
	 * The parameter name differs from the field only in case, so the plain assignment reaches the
	 * field without needing this.
	 */
	public void setCOLLECT_TAG(String cOLLECT_TAG) {
		COLLECT_TAG = cOLLECT_TAG;
	}
	//险种数组
	private List<Map<String,String>> insureList;
	/**
	 * Declared after the accessors that use it, and starts as null, unlike most Strings in this
	 * class.
	 */
	private String COLLECT_TAG;
	
	public List<Map<String, String>> getInsureList() {
		return insureList;
	}
	public void setInsureList(List<Map<String, String>> insureList) {
		this.insureList = insureList;
	}
	public String getCompany_logo() {
		return company_logo;
	}
	public void setCompany_logo(String company_logo) {
		this.company_logo = company_logo;
	}
	public String getPosition_title() {
		return position_title;
	}
	public void setPosition_title(String position_title) {
		this.position_title = position_title;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getFull_time() {
		return full_time;
	}
	public void setFull_time(String full_time) {
		this.full_time = full_time;
	}
	public String getInsure() {
		return insure;
	}
	public void setInsure(String insure) {
		this.insure = insure;
	}
	public String getHoliday() {
		return holiday;
	}
	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}
	public String getOnly() {
		return only;
	}
	public void setOnly(String only) {
		this.only = only;
	}
	public String getJobfair() {
		return jobfair;
	}
	public void setJobfair(String jobfair) {
		this.jobfair = jobfair;
	}
	/**
	 * An int, so an unset value reads as 0.
	 */
	public int getApply() {
		return apply;
	}
	public void setApply(int apply) {
		this.apply = apply;
	}
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public String getFairId() {
		return fairId;
	}
	public void setFairId(String fairId) {
		this.fairId = fairId;
	}
}
