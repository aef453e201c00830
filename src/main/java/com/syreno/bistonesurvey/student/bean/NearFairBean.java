/*
 * Holds one fair listing as thirteen String fields: title, type, address, begin and end times,
 * status and its text, an id, a company count, isAtterntionJobFair, a location URL, and a latitude
 * and longitude pair. All values stay Strings with plain getters and setters, so nothing here
 * parses the times, coordinates or count. Every field is null until set. The class does not
 * implement Serializable.
 */
package com.syreno.bistonesurvey.student.bean;

public class NearFairBean {
    private String address;
    private String beginTime;
    /**
     * companycount is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text itself.
     */
    private String companycount;
    private String endTime;
    /**
     * isAtterntionJobFair is a String rather than a boolean, so any true or false test is left to
     * callers.
     */
    private String isAtterntionJobFair;
    private String jobFairId;
    /**
     * latitude and longitude are separate Strings. Setting one without the other is allowed, and
     * both must be parsed before any distance math.
     */
    private String latitude;
    private String locationUrl;
    private String longitude;
    private String status;
    private String statusText;
    private String title;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCompanycount() {
        return companycount;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCompanycount(String companycount) {
        this.companycount = companycount;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
