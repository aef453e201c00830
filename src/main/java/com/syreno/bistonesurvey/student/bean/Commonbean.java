/*
 * Generic serializable response holder that mixes the envelope fields code and stamp with a typed
 * payload of type T and a flat set of job-fair detail fields: title, times, address, coordinates,
 * organisers, counts, status and more. Every field but data is a String, so counts, coordinates
 * and flags arrive as text and must be parsed by callers.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class Commonbean<T> implements Serializable {
	private String address;
    /**
     * beginTime and endTime are unparsed strings; nothing checks that the end follows the begin.
     */
    private String beginTime;
    private String coOrganizer;
    private String code;
    /**
     * Held as text like studentcount; parse before arithmetic, e.g. "12" to 12 with
     * Integer.parseInt, which throws on null or non-digit text.
     */
    private String companycount;
    private String contractors;
    /**
     * Serializable only if the T instance is; a non-serializable payload makes writing this object
     * throw NotSerializableException at runtime.
     */
    private T data;
    private String endTime;
    /**
     * Flag kept as a string; its allowed values are not checked here.
     */
    private String isAtterntionJobFair;
    private String jobFairId;
    private String joint;
    /**
     * latitude and longitude are separate strings; nothing checks that both are set or in range,
     * so a caller building a map point must handle null or bad text.
     */
    private String latitude;
    private String locationUrl;
    private String longitude;
    private String memo;
    private String organizers;
    private String professionids;
    private String salaryid;
    private String stamp;
    /**
     * status holds the raw value and statusText its label; they are set by separate setters, so
     * nothing keeps them matched.
     */
    private String status;
    private String statusText;
    private String studentcount;
    private String title;
    private String worktype;

	public String getAddress() {
		return address;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getCoOrganizer() {
		return coOrganizer;
	}

	public String getCode() {
		return code;
	}

	public String getCompanycount() {
		return companycount;
	}

	public String getContractors() {
		return contractors;
	}

	public T getData() {
		return data;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getIsAtterntionJobFair() {
		return isAtterntionJobFair;
	}

	public String getJobFairId() {
		return jobFairId;
	}

	public String getJoint() {
		return joint;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocationUrl() {
		return locationUrl;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMemo() {
		return memo;
	}

	public String getOrganizers() {
		return organizers;
	}

	public String getProfessionids() {
		return professionids;
	}

	public String getSalaryid() {
		return salaryid;
	}

	public String getStamp() {
		return stamp;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getStudentcount() {
		return studentcount;
	}

	public String getTitle() {
		return title;
	}

	public String getWorktype() {
		return worktype;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setCoOrganizer(String coOrganizer) {
		this.coOrganizer = coOrganizer;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCompanycount(String companycount) {
		this.companycount = companycount;
	}

	public void setContractors(String contractors) {
		this.contractors = contractors;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIsAtterntionJobFair(String isAtterntionJobFair) {
		this.isAtterntionJobFair = isAtterntionJobFair;
	}

	public void setJobFairId(String jobFairId) {
		this.jobFairId = jobFairId;
	}

	public void setJoint(String joint) {
		this.joint = joint;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setOrganizers(String organizers) {
		this.organizers = organizers;
	}

	public void setProfessionids(String professionids) {
		this.professionids = professionids;
	}

	public void setSalaryid(String salaryid) {
		this.salaryid = salaryid;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public void setStudentcount(String studentcount) {
		this.studentcount = studentcount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}
}
