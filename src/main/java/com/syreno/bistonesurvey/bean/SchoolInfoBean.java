/*
 * Serializable pair of a school name and a school logo URL, with plain getters and setters. Both
 * fields are null until they are set.
 */
package com.syreno.bistonesurvey.bean;

import java.io.Serializable;

public class SchoolInfoBean implements Serializable {
    private String schoolName;
    private String schoolLogoUrl;

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolLogoUrl(String schoolLogoUrl) {
        this.schoolLogoUrl = schoolLogoUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
