/*
 * Holds one education entry as twelve String fields, each reached only through its own getter and
 * setter, with no checks, no conversion and no links between fields. Every field is null until set
 * and keeps the last string given. The class is Serializable and holds only Strings, so Java
 * serialization of an instance needs nothing more; lists of it are carried by EduListBean.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

/**
 * 教育经历实体类
 *
 */
public class EduBean implements Serializable {

    private String edu_id;
    /**
     * Ids and display texts come in pairs (education, major, school). Each half has its own
     * setter, so nothing keeps an id and its text in step.
     */
    private String education_id;
    private String education_text;
    /**
     * Times are kept as raw strings: nothing parses them or checks that end_time falls after
     * start_time.
     */
    private String end_time;
    private String major_id;
    private String major_text;
    private String recommended;
    private String resume_id;
    private String rid;
    private String school_id;
    private String school_text;
    private String start_time;

    public String getEdu_id() {
        return edu_id;
    }

    public String getEducation_id() {
        return education_id;
    }

    public String getEducation_text() {
        return education_text;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMajor_id() {
        return major_id;
    }

    public String getMajor_text() {
        return major_text;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getRid() {
        return rid;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_text() {
        return school_text;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Setters store the argument as given, so passing null clears the field.
     */
    public void setEdu_id(String edu_id) {
        this.edu_id = edu_id;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public void setEducation_text(String education_text) {
        this.education_text = education_text;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMajor_id(String major_id) {
        this.major_id = major_id;
    }

    public void setMajor_text(String major_text) {
        this.major_text = major_text;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSchool_text(String school_text) {
        this.school_text = school_text;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
