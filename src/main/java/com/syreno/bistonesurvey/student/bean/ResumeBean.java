/*
 * Describes one resume as a set of independent values: a string id, resumeId and otherId held as
 * ints, a name, status, completion and default flags, an owner id, and add and update times. Apart
 * from the two int ids, which start at 0, every field is a String that starts as null. No accessor
 * converts or checks its value.
 */
package com.syreno.bistonesurvey.student.bean;

/**
 * resume对象
 */
public class ResumeBean {

    private String addTime;
    private String complete;
    /**
     * id is a String while resumeId and otherId are ints; the three are set separately and nothing
     * here ties them together.
     */
    private String id;
    private String isdefult;
    private int otherId;
    private int resumeId;
    private String resumeName;
    private String status;
    private String stuUserId;
    private String upTime;


    public String getAddTime() {
        return addTime;
    }

    public String getComplete() {
        return complete;
    }

    public String getId() {
        return id;
    }

    public String getIsdefult() {
        return isdefult;
    }

    public int getOtherId() {
        return otherId;
    }

    public int getResumeId() {
        return resumeId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public String getStatus() {
        return status;
    }

    public String getStuUserId() {
        return stuUserId;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsdefult(String isdefult) {
        this.isdefult = isdefult;
    }

    public void setOtherId(int otherId) {
        this.otherId = otherId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStuUserId(String stuUserId) {
        this.stuUserId = stuUserId;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
}
