/*
 * Holds a flat set of string fields with plain getters and setters, and is Serializable so it can
 * travel inside UserInfoBean as its qualificationInfo. No field is validated or converted, so
 * nulls and any text pass through as given.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 学校信息
 */

public class QualificationInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or renaming members changes it and breaks reading instances serialized before the change.
     */
    private String bynf;
    private String name;
    private String personalsum;
    private String school_logo_url;
    private String schoolcode;
    private String schoolname;
    private String studentid;

    public String getBynf() {
        return bynf;
    }

    public String getName() {
        return name;
    }

    public String getPersonalsum() {
        return personalsum;
    }

    public String getSchool_logo_url() {
        return school_logo_url;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setBynf(String bynf) {
        this.bynf = bynf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonalsum(String personalsum) {
        this.personalsum = personalsum;
    }

    public void setSchool_logo_url(String school_logo_url) {
        this.school_logo_url = school_logo_url;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }
}
