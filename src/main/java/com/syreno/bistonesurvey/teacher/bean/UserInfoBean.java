/*
 * Groups a user's data into one Serializable object: a LoginInfo, province, school and
 * qualification records, the profile as UserInfo, a message value, an authentication value and a
 * ticket string. Every field is set and read through plain accessors with no checks, so any part
 * may be null. Serializing it also serializes each non-null nested object, so every nested type
 * must itself be Serializable or writing fails with NotSerializableException.
 */
package com.syreno.bistonesurvey.teacher.bean;

import com.syreno.bistonesurvey.bean.ProvinceInfoBean;
import com.syreno.bistonesurvey.bean.SchoolInfoBean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private String isAuthentication;
    private LoginInfo logininfo;
    private String newMessage;
    private ProvinceInfoBean provinceInfo;
    private QualificationInfo qualificationInfo;
    private SchoolInfoBean schoolInfo;
    private UserInfo stuUserInfo;
    /**
     * userTicket is stored as plain text and kept in the serialized form along with the rest of
     * the object.
     */
    private String userTicket;

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public LoginInfo getLogininfo() {
        return logininfo;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public ProvinceInfoBean getProvinceInfo() {
        return provinceInfo;
    }

    public QualificationInfo getQualificationInfo() {
        return qualificationInfo;
    }

    public SchoolInfoBean getSchoolInfo() {
        return schoolInfo;
    }

    public UserInfo getStuUserInfo() {
        return stuUserInfo;
    }

    public String getUserTicket() {
        return userTicket;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setLogininfo(LoginInfo logininfo) {
        this.logininfo = logininfo;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public void setProvinceInfo(ProvinceInfoBean provinceInfo) {
        this.provinceInfo = provinceInfo;
    }

    public void setQualificationInfo(QualificationInfo qualificationInfo) {
        this.qualificationInfo = qualificationInfo;
    }

    public void setSchoolInfo(SchoolInfoBean schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public void setStuUserInfo(UserInfo stuUserInfo) {
        this.stuUserInfo = stuUserInfo;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }
}
