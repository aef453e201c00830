/*
 * Holds every detail field of one company as strings, including contacts, membership, industry,
 * nature and the favorite and applied flags. Getters and setters only copy values and never
 * convert or check them. It is Serializable without a declared serialVersionUID, so the class
 * shape fixes the serialized form.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 公司详情信息
 */
public class CompanyDetailsBean implements Serializable {

	/**
	 * address : 地址
	 * average :员工总数
	 * company_logo_url : 公司logo
	 * company_name : 公司名称 
	 * company_short_name : 公司简称
	 * accredit_url : 资质证书
	 * contact_img : 联系人logo
	 * contact_name : 联系人
	 * contact_no : 联系电话
	 * email : 邮箱
	 * ent_code : 机构编号 
	 * ent_id : 机构id 
	 * homepage : 主页
	 * intro : 简介
	 * is_atterntion : 是否已收藏 1表示已经收藏 0表示没有收藏
	 *  is_deliver :是否已投递 1表示已经投递 0表示没有投递
	 * is_num :是否存在 1表示存在
	 * job_title : 职位
	 * licence_url :营业执照
	 * member_type: 会员等级
	 * member_type_text:会员等级名称
	 * memo: 经营范围
	 * nature_type:机构性质ID
	 * nature_type_text : 机构性质
	 * num : 数量
	 * stu_id : 用户id
	 * sys_industry_id : 所属行业ID（代码表）
	 * sys_industry_text : 所属行业
	 */
	private String address;
	/**
	 * Described as the total number of employees but stored as text, so parse it before counting.
	 */
	private String average;
	private String company_logo_url;
	private String company_name;
	private String company_short_name;
	private String contact_img;
	private String contact_name;
	private String contact_no;
	private String email;
	/**
	 * Both the institution code and the institution id are kept, as separate fields.
	 */
	private String ent_code;
	private String ent_id;
	private String homepage;
	private String intro;
	/**
	 * "1" means already saved as a favorite and "0" means not. Compare the strings, because a null
	 * value means the flag was never set.
	 */
	private String is_atterntion;
	/**
	 * "1" means already applied and "0" means not, held as text like is_atterntion.
	 */
	private String is_deliver;
	/**
	 * "1" means the record exists; no other value is documented.
	 */
	private String is_num;
	private String job_title;
	private String member_type;
	private String member_type_text;
	private String memo;
	/**
	 * Only the nature id; its display text is kept separately in nature_type_text.
	 */
	private String nature_type;
	private String nature_type_text;
	private String num;
	private String stu_id;
	/**
	 * An id from the code table; the readable name is sys_industry_text.
	 */
	private String sys_industry_id;
	private String sys_industry_text;
	/**
	 * Qualification certificate address. Its accessors come right after the fields, apart from the
	 * others.
	 */
	private String accredit_url;
	private String licence_url;
	
	
	public String getAccredit_url() {
		return accredit_url;
	}
	public void setAccredit_url(String accredit_url) {
		this.accredit_url = accredit_url;
	}
	public String getAddress() {
		return address;
	}
	public String getAverage() {
		return average;
	}
	public String getCompany_logo_url() {
		return company_logo_url;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getCompany_short_name() {
		return company_short_name;
	}
	
	public String getContact_img() {
		return contact_img;
	}
	public String getContact_name() {
		return contact_name;
	}
	public String getContact_no() {
		return contact_no;
	}
	public String getEmail() {
		return email;
	}
	public String getEnt_code() {
		return ent_code;
	}
	public String getEnt_id() {
		return ent_id;
	}
	public String getHomepage() {
		return homepage;
	}
	public String getIntro() {
		return intro;
	}
	public String getIs_atterntion() {
		return is_atterntion;
	}
	public String getIs_deliver() {
		return is_deliver;
	}
	public String getIs_num() {
		return is_num;
	}
	public String getJob_title() {
		return job_title;
	}
	public String getMember_type() {
		return member_type;
	}
	public String getMember_type_text() {
		return member_type_text;
	}
	public String getMemo() {
		return memo;
	}
	public String getNature_type() {
		return nature_type;
	}
	/**
	 * Spelled with a capital T unlike the field, so any code that maps by property name has to use
	 * nature_type_Text.
	 */
	public String getNature_type_Text() {
		return nature_type_text;
	}
	public String getNum() {
		return num;
	}
	public String getStu_id() {
		return stu_id;
	}
	public String getSys_industry_id() {
		return sys_industry_id;
	}
	public String getSys_industry_text() {
		return sys_industry_text;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAverage(String average) {
		this.average = average;
	}
	public void setCompany_logo_url(String company_logo_url) {
		this.company_logo_url = company_logo_url;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setCompany_short_name(String company_short_name) {
		this.company_short_name = company_short_name;
	}
	
	public void setContact_img(String contact_img) {
		this.contact_img = contact_img;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public void setContact_no(String contact_no) {
		this.contact_no = contact_no;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEnt_code(String ent_code) {
		this.ent_code = ent_code;
	}
	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setIs_atterntion(String is_atterntion) {
		this.is_atterntion = is_atterntion;
	}
	public void setIs_deliver(String is_deliver) {
		this.is_deliver = is_deliver;
	}
	public void setIs_num(String is_num) {
		this.is_num = is_num;
	}
	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}
	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}
	public void setMember_type_text(String member_type_text) {
		this.member_type_text = member_type_text;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setNature_type(String nature_type) {
		this.nature_type = nature_type;
	}
	/**
	 * Pairs with getNature_type_Text and uses the same capital T spelling.
	 */
	public void setNature_type_Text(String nature_type_text) {
		this.nature_type_text = nature_type_text;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}
	public void setSys_industry_id(String sys_industry_id) {
		this.sys_industry_id = sys_industry_id;
	}
	public void setSys_industry_text(String sys_industry_text) {
		this.sys_industry_text = sys_industry_text;
	}
	/**
	 * Business licence address; these accessors sit at the end of the class.
	 */
	public String getLicence_url() {
		return licence_url;
	}
	public void setLicence_url(String licence_url) {
		this.licence_url = licence_url;
	}
	
	

}
