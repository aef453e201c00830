/*
 * Holds one position record as a flat set of text values, one field per attribute, each read and
 * written through a plain getter and setter pair with no checks or conversion. Every field,
 * including coordinates, counts and times, is a String, so parsing and validation fall to whoever
 * reads the bean. All fields start as null until a setter runs. The class has only the implicit
 * no-argument constructor, so instances are built empty and filled field by field. Implementing
 * Serializable lets a whole instance be written out and read back with Java serialization.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class PositionDataBean implements Serializable {
    /**
     * The underscore names carry over unchanged into the accessor names, so getCity_id_1 reads
     * city_id_1 and setCity_id_1 writes it. The three city_id_N fields each pair with a
     * city_id_N_text field, as education_id does with education_text and work_type with
     * work_type_text. Both sides of each pair are set independently, and nothing keeps them in
     * step.
     */
    private String add_time, address, apply_time, city_id_1, city_id_1_text,
            city_id_2, city_id_2_text, city_id_3, city_id_3_text,
            company_info_id, company_logo_url, company_name,
            education_id, education_text, invite_time, job_description,
            job_id, latitude, longitude, need_count, salary,
            salary_text, status, title, view_time,
            werk_type_text, work_type, work_type_text;

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getCity_id_1() {
        return city_id_1;
    }

    public String getCity_id_1_text() {
        return city_id_1_text;
    }

    public String getCity_id_2() {
        return city_id_2;
    }

    public String getCity_id_2_text() {
        return city_id_2_text;
    }

    public String getCity_id_3() {
        return city_id_3;
    }

    public String getCity_id_3_text() {
        return city_id_3_text;
    }

    public String getCompany_info_id() {
        return company_info_id;
    }

    public String getCompany_logo_url() {
        return company_logo_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getEducation_id() {
        return education_id;
    }

    public String getEducation_text() {
        return education_text;
    }

    public String getInvite_time() {
        return invite_time;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getJob_id() {
        return job_id;
    }

    /**
     * Latitude and longitude come back as the raw strings last set, so a caller needing numbers
     * must parse them and handle null or malformed text itself.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * need_count is also text, so a value such as "3" has to be parsed before any arithmetic.
     */
    public String getNeed_count() {
        return need_count;
    }

    public String getSalary() {
        return salary;
    }

    public String getSalary_text() {
        return salary_text;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getView_time() {
        return view_time;
    }

    /**
     * werk_type_text and work_type_text are separate fields with separate accessors, so setting
     * one leaves the other unchanged.
     */
    public String getWerk_type_text() {
        return werk_type_text;
    }

    public String getWork_type() {
        return work_type;
    }

    public String getWork_type_text() {
        return work_type_text;
    }

    /**
     * Each setter stores the given reference as is, including null or an empty string, and
     * overwrites any earlier value.
     */
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setCity_id_1(String city_id_1) {
        this.city_id_1 = city_id_1;
    }

    public void setCity_id_1_text(String city_id_1_text) {
        this.city_id_1_text = city_id_1_text;
    }

    public void setCity_id_2(String city_id_2) {
        this.city_id_2 = city_id_2;
    }

    public void setCity_id_2_text(String city_id_2_text) {
        this.city_id_2_text = city_id_2_text;
    }

    public void setCity_id_3(String city_id_3) {
        this.city_id_3 = city_id_3;
    }

    public void setCity_id_3_text(String city_id_3_text) {
        this.city_id_3_text = city_id_3_text;
    }

    public void setCompany_info_id(String company_info_id) {
        this.company_info_id = company_info_id;
    }

    public void setCompany_logo_url(String company_logo_url) {
        this.company_logo_url = company_logo_url;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public void setEducation_text(String education_text) {
        this.education_text = education_text;
    }

    public void setInvite_time(String invite_time) {
        this.invite_time = invite_time;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNeed_count(String need_count) {
        this.need_count = need_count;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalary_text(String salary_text) {
        this.salary_text = salary_text;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public void setWerk_type_text(String werk_type_text) {
        this.werk_type_text = werk_type_text;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public void setWork_type_text(String work_type_text) {
        this.work_type_text = work_type_text;
    }
}
