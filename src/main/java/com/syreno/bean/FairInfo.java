/*
 * Holds one recruitment fair's details with a getter and setter per field. It is Serializable, so
 * instances can be written to a byte stream and read back. Every field is a String, including the
 * coordinates, the company count and the two filter values.
 */
package com.syreno.bean;

import java.io.Serializable;

public class FairInfo implements Serializable {

	/**
	 * Fixed serialization id; changing it makes data written with the current value fail to
	 * deserialize, throwing InvalidClassException.
	 */
	private static final long serialVersionUID = -5603846622276716308L;

	/**
	 * 编号
	 */
	private String fair_id;

	/**
	 * Coordinates are strings, and they are the only fields the two-argument constructor sets.
	 */
	private String latitude;

	private String longitude;

	/**
	 * 招聘标题
	 */
	private String recruitmentTitle;

	/**
	 * 主办单位
	 */
	private String organizers;

	/**
	 * 协办单位
	 */
	private String corganizers;

	/**
	 * 举办时间
	 */
	private String holdTime;

	/**
	 * 举办地点
	 */
	private String holdAddress;

	/**
	 * 求职目标
	 */
	private String careerObject;

	/**
	 * 参会企业数
	 */
	private String companyCount;

	/**
	 * 招聘会简介
	 */
	private String sendFair;

	/**
	 * 招聘会概述图片
	 */
	private String imgageFair;

	/**
	 * 用来记录筛选时候的距离
	 */
	private String selectDistance;

	/**
	 * 用来记录的筛选的时间
	 */
	private String selectTime;

	/**
	 * Sets just the coordinates; every other field stays null until its setter runs.
	 */
	public FairInfo(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Leaves every field null, including the coordinates.
	 */
	public FairInfo() {
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCompanyCount() {
		return companyCount;
	}

	/**
	 * Count held as text, so a caller that wants a number must parse it, for example "12" to 12.
	 */
	public void setCompanyCount(String companyCount) {
		this.companyCount = companyCount;
	}

	public String getFair_id() {
		return fair_id;
	}

	public void setFair_id(String fair_id) {
		this.fair_id = fair_id;
	}

	public String getRecruitmentTitle() {
		return recruitmentTitle;
	}

	public void setRecruitmentTitle(String recruitmentTitle) {
		this.recruitmentTitle = recruitmentTitle;
	}

	public String getOrganizers() {
		return organizers;
	}

	public void setOrganizers(String organizers) {
		this.organizers = organizers;
	}

	public String getCorganizers() {
		return corganizers;
	}

	public void setCorganizers(String corganizers) {
		this.corganizers = corganizers;
	}

	public String getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}

	public String getHoldAddress() {
		return holdAddress;
	}

	public void setHoldAddress(String holdAddress) {
		this.holdAddress = holdAddress;
	}

	public String getCareerObject() {
		return careerObject;
	}

	public void setCareerObject(String careerObject) {
		this.careerObject = careerObject;
	}

	public String getSendFair() {
		return sendFair;
	}

	public void setSendFair(String sendFair) {
		this.sendFair = sendFair;
	}

	public String getImgageFair() {
		return imgageFair;
	}

	public void setImgageFair(String imgageFair) {
		this.imgageFair = imgageFair;
	}

	public String getSelectDistance() {
		return selectDistance;
	}

	/**
	 * Stores the distance value as given; no unit or numeric check is done here.
	 */
	public void setSelectDistance(String selectDistance) {
		this.selectDistance = selectDistance;
	}

	public String getSelectTime() {
		return selectTime;
	}

	public void setSelectTime(String selectTime) {
		this.selectTime = selectTime;
	}

	/**
	 * Lists every field except latitude and longitude and prints null for unset ones, so a fresh
	 * instance gives "FairInfo [fair_id=null, recruitmentTitle=null, ...]".
	 */
	@Override
	public String toString() {
		return "FairInfo [fair_id=" + fair_id + ", recruitmentTitle="
				+ recruitmentTitle + ", organizers=" + organizers
				+ ", corganizers=" + corganizers + ", holdTime=" + holdTime
				+ ", holdAddress=" + holdAddress + ", careerObject="
				+ careerObject + ", companyCount=" + companyCount
				+ ", sendFair=" + sendFair + ", imgageFair=" + imgageFair
				+ ", selectDistance=" + selectDistance + ", selectTime="
				+ selectTime + "]";
	}

}
