/*
 * Carries a person's profile for display: text fields such as name, age and school, three integer
 * counters, and a list of label maps, all readable and settable through accessors. A second group
 * of résumé fields below is exposed through getters. The class is Serializable with a fixed
 * serialVersionUID, and toString prints only the first group.
 */
package com.syreno.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PersonInfo implements Serializable{
	/**
	 * Kept fixed so Java serialization accepts data written by a compatible build of this class.
	 * Changing the value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String headUrl;		//头像地址
	private String name;		//姓名
	private String age;			//年龄
	private String edu;			//学历
	private String sax;			//性别
	private String school;		//毕业学校
	private String charmValue;	//魅力值
	
	/**
	 * These three counters are ints, so an unset one reads as 0 rather than null, unlike the
	 * String fields above.
	 */
	private int mingRi;		//明日之星
	private int cePing;		//测评
	private int shiXi;		//实习生
	
	/**
	 * Each label is a String-to-String map. The list and its maps are stored and returned by
	 * reference.
	 */
	private List<Map<String, String>> lableList;	//标签数组

	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getEdu() {
		return edu;
	}
	public void setEdu(String edu) {
		this.edu = edu;
	}
	public String getSax() {
		return sax;
	}
	public void setSax(String sax) {
		this.sax = sax;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getCharmValue() {
		return charmValue;
	}
	public void setCharmValue(String charmValue) {
		this.charmValue = charmValue;
	}
	public int getMingRi() {
		return mingRi;
	}
	public void setMingRi(int mingRi) {
		this.mingRi = mingRi;
	}
	public int getCePing() {
		return cePing;
	}
	public void setCePing(int cePing) {
		this.cePing = cePing;
	}
	public int getShiXi() {
		return shiXi;
	}
	public void setShiXi(int shiXi) {
		this.shiXi = shiXi;
	}
	public List<Map<String, String>> getLableList() {
		return lableList;
	}
	public void setLableList(List<Map<String, String>> lableList) {
		this.lableList = lableList;
	}
	/**
	 * Builds the text by concatenation, so null fields print as "null" and lableList prints
	 * through the list's own toString. Fields from the second group are not included.
	 */
	@Override
	public String toString() {
		return "PersonInfo [headUrl=" + headUrl + ", name=" + name + ", age="
				+ age + ", edu=" + edu + ", sax=" + sax + ", school=" + school
				+ ", charmValue=" + charmValue + ", mingRi=" + mingRi
				+ ", cePing=" + cePing + ", shiXi=" + shiXi + ", lableList="
				+ lableList + "]";
	}

	// The résumé's personal details, as the oldest edit screen (ResumePersonalInfoAlter) reads them.
	private String headImg;
	/**
	 * choice, political, sex and nativePlace are ints, so they read as 0 rather than null when
	 * unset.
	 */
	private int choice;
	private String proId;
	private String cityId;
	private String ppid;
	private String proName;
	private String cityName;
	private String countyName;
	private int political;
	private String phone;
	private String birthday;
	private String email;
	private int sex;
	private int nativePlace;

	public String getHeadImg() {
		return headImg;
	}
	public int getChoice() {
		return choice;
	}
	public String getProId() {
		return proId;
	}
	public String getCityId() {
		return cityId;
	}
	public String getPpid() {
		return ppid;
	}
	public String getProName() {
		return proName;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCountyName() {
		return countyName;
	}
	public int getPolitical() {
		return political;
	}
	public String getPhone() {
		return phone;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getEmail() {
		return email;
	}
	public int getSex() {
		return sex;
	}
	public int getNativePlace() {
		return nativePlace;
	}
}
