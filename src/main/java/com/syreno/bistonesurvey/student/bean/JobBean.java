/*
 * Holds one job posting: ids for the job and the company, the company name, the title, salary
 * alongside salaryText, work type, head count, three city slots, address, add time, status and a
 * logo URL. Its only constructor takes all fifteen values at once, and setters can replace any
 * single value later. Every field is a String, so numeric values such as salary or needCount are
 * never parsed or range-checked here. Getters return the fields unchanged.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

/**
 * 全公务首页推荐职位实体类
 *
 */
public class JobBean implements Serializable {

    private String jobId;  // 职位id
    private String companyName; //企业名称
    private String companyInfoId;  //企业id
    private String title; // 职位名称
    private String salary; //月薪
    private String workType; // 工作性质
    /**
     * needCount is a String, so a value like "3" must be converted by the caller before any
     * arithmetic.
     */
    private String needCount; // 需求人数
    /**
     * The three city slots are independent fields; nothing requires them to be filled in order or
     * to differ.
     */
    private String cityId1; // 城市
    private String cityId2; // 城市
    private String cityId3; // 城市
    private String address;
    /**
     * addTime and status are kept as given; no format or set of allowed values is enforced.
     */
    private String addTime;
    private String status;
    private String companyLogoUrl; // 企业logo
    private String salaryText; //月薪（文本）

    /**
     * With no no-argument constructor, each instance must be built through this call. All fifteen
     * parameters are Strings, so passing two in the wrong order, say salary and salaryText,
     * compiles and silently swaps them. salaryText comes last, after companyLogoUrl, even though
     * its field sits with salary in meaning.
     */
    public JobBean(String jobId, String companyName, String companyInfoId, String title, String salary, String workType, String needCount, String cityId1, String cityId2, String cityId3, String address, String addTime, String status, String companyLogoUrl,String salaryText) {
        this.jobId = jobId;
        this.companyName = companyName;
        this.companyInfoId = companyInfoId;
        this.title = title;
        this.salary = salary;
        this.workType = workType;
        this.needCount = needCount;
        this.cityId1 = cityId1;
        this.cityId2 = cityId2;
        this.cityId3 = cityId3;
        this.address = address;
        this.addTime = addTime;
        this.status = status;
        this.companyLogoUrl = companyLogoUrl;
        this.salaryText = salaryText;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public String getCityId1() {
        return cityId1;
    }

    public String getCityId2() {
        return cityId2;
    }

    public String getCityId3() {
        return cityId3;
    }

    public String getCompanyInfoId() {
        return companyInfoId;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getNeedCount() {
        return needCount;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalaryText() {
        return salaryText;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkType() {
        return workType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId1(String cityId1) {
        this.cityId1 = cityId1;
    }

    public void setCityId2(String cityId2) {
        this.cityId2 = cityId2;
    }

    public void setCityId3(String cityId3) {
        this.cityId3 = cityId3;
    }

    public void setCompanyInfoId(String companyInfoId) {
        this.companyInfoId = companyInfoId;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setNeedCount(String needCount) {
        this.needCount = needCount;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalaryText(String salaryText) {
        this.salaryText = salaryText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
