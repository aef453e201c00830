/*
 * Serializable record of a person's basic profile: name, birthday, email, phone, sex and current
 * status, plus the wanted city, position and salary. Most facts come as a raw value next to a
 * _text display form, such as sex and sex_text, and every field is a plain string.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

/**
 * 基本信息
 */
public class BaseInfoBean implements Serializable {

    private String birthday;
    private String city_id_2;//期望工作地点
    /**
     * Display form of city_id_2; no setter ties it to the id, so a caller changing one must set
     * the other too.
     */
    private String city_id_2_text;
    private String email;
    private String is_current;
    private String is_current_text;
    private String job_id;
    private String job_intension_id;//期望职位
    private String job_text;
    private String phone;
    private String real_name;
    private String salary;//期望薪资
    /**
     * Kept apart from salary; getSalary_text returns whatever was last set, which is null if only
     * the constructor ran.
     */
    private String salary_text;
    /**
     * sex holds the raw value and sex_text its shown label; the constructor sets both together,
     * but afterwards they change only through separate setters.
     */
    private String sex;
    private String sex_text;

    /**
     * Fills only the eight personal fields; the city, job and salary fields stay null until their
     * setters run. The parameter order (name, birthday, email, phone, sex, is_current, then both
     * texts) differs from the field order, and since all are String, swapped arguments still
     * compile, so match callers by position carefully.
     */
    public BaseInfoBean(String real_name, String birthday, String email, String phone, String sex, String is_current, String sex_text, String is_current_text) {
        this.real_name = real_name;
        this.birthday = birthday;
        this.email = email;
        this.phone = phone;
        this.sex = sex;
        this.is_current = is_current;
        this.sex_text = sex_text;
        this.is_current_text = is_current_text;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCity_id_2() {
        return this.city_id_2;
    }

    public String getCity_id_2_text() {
        return this.city_id_2_text;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIs_current() {
        return this.is_current;
    }

    public String getIs_current_text() {
        return this.is_current_text;
    }

    public String getJob_id() {
        return this.job_id;
    }

    public String getJob_intension_id() {
        return this.job_intension_id;
    }

    public String getJob_text() {
        return this.job_text;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getReal_name() {
        return this.real_name;
    }

    public String getSalary() {
        return this.salary;
    }

    public String getSalary_text() {
        return this.salary_text;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSex_text() {
        return this.sex_text;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity_id_2(String city_id_2) {
        this.city_id_2 = city_id_2;
    }

    public void setCity_id_2_text(String city_id_2_text) {
        this.city_id_2_text = city_id_2_text;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_current(String is_current) {
        this.is_current = is_current;
    }

    public void setIs_current_text(String is_current_text) {
        this.is_current_text = is_current_text;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_intension_id(String job_intension_id) {
        this.job_intension_id = job_intension_id;
    }

    public void setJob_text(String job_text) {
        this.job_text = job_text;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalary_text(String salary_text) {
        this.salary_text = salary_text;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSex_text(String sex_text) {
        this.sex_text = sex_text;
    }
}
