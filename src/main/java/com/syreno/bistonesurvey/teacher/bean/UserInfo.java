/*
 * Holds a user's profile values as sixteen string fields with accessors, and is Serializable so it
 * can sit inside UserInfoBean as stuUserInfo. Nothing is validated or parsed: dates, ids, flags
 * and status all stay as text and may be null. No serialVersionUID is declared, so the computed
 * one changes whenever members change, and instances serialized earlier stop deserializing.
 */
package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * 用户数据Bean
 */
public class UserInfo implements Serializable {
    private String birthday;
    /**
     * cityId1, cityId2 and cityId3 are three independent strings; the class does not require them
     * to be set together or check them against each other.
     */
    private String cityId1;
    private String cityId2;
    private String cityId3;
    private String email;
    private String glamorous;
    private String headPic;
    private String id;
    private String isCurrent;
    private String isImport;
    private String phone;
    private String realName;
    private String sex;
    private String status;
    private String stuUserId;
    private String sysNationId;

    public String getBirthday() {
        return birthday;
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

    public String getEmail() {
        return email;
    }

    public String getGlamorous() {
        return glamorous;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getId() {
        return id;
    }

    public String getIsCurrent() {
        return isCurrent;
    }


    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getStuUserId() {
        return stuUserId;
    }

    public String getSysNationId() {
        return sysNationId;
    }

    /**
     * Reads the isImport field. Unlike the other getters it is named isImport rather than
     * getIsImport, and it returns a String, not a boolean, so callers must compare the text.
     */
    public String isImport() {
        return isImport;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGlamorous(String glamorous) {
        this.glamorous = glamorous;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes isImport; the setter is setImport, so code that looks for setIsImport by name will
     * not find it.
     */
    public void setImport(String anImport) {
        isImport = anImport;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStuUserId(String stuUserId) {
        this.stuUserId = stuUserId;
    }

    public void setSysNationId(String sysNationId) {
        this.sysNationId = sysNationId;
    }
}
