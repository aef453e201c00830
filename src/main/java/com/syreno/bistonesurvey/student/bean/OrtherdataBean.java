/*
 * Holds one job entry with its ids stored as ints and their display texts as Strings: three city
 * slots, education, ent_info_id and salary, plus a String job_id and a title. Ints read 0 until
 * set, while Strings read null. The accessors only copy values in and out, and nothing keeps an id
 * in step with its text.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class OrtherdataBean implements Serializable {
    /**
     * Each city slot is an int id next to a _text String. For example, setCity_id_1(5) leaves
     * city_id_1_text null until it is set separately.
     */
    private int city_id_1;
    private String city_id_1_text;
    private int city_id_2;
    private String city_id_2_text;
    private int city_id_3;
    private String city_id_3_text;
    private int education_id;
    private String education_text;
    private int ent_info_id;
    /**
     * job_id is a String while the other ids are ints, so it can hold leading zeros or non-numeric
     * text that an int field could not.
     */
    private String job_id;
    /**
     * salary is an int alongside salary_text. An int cannot hold null, so an unset salary reads as
     * 0.
     */
    private int salary;
    private String salary_text;
    private String title;

    public int getCity_id_1() {
        return city_id_1;
    }

    public String getCity_id_1_text() {
        return city_id_1_text;
    }

    public int getCity_id_2() {
        return city_id_2;
    }

    public String getCity_id_2_text() {
        return city_id_2_text;
    }

    public int getCity_id_3() {
        return city_id_3;
    }

    public String getCity_id_3_text() {
        return city_id_3_text;
    }

    public int getEducation_id() {
        return education_id;
    }

    public String getEducation_text() {
        return education_text;
    }

    public int getEnt_info_id() {
        return ent_info_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public int getSalary() {
        return salary;
    }

    public String getSalary_text() {
        return salary_text;
    }

    public String getTitle() {
        return title;
    }

    public void setCity_id_1(int city_id_1) {
        this.city_id_1 = city_id_1;
    }

    public void setCity_id_1_text(String city_id_1_text) {
        this.city_id_1_text = city_id_1_text;
    }

    public void setCity_id_2(int city_id_2) {
        this.city_id_2 = city_id_2;
    }

    public void setCity_id_2_text(String city_id_2_text) {
        this.city_id_2_text = city_id_2_text;
    }

    public void setCity_id_3(int city_id_3) {
        this.city_id_3 = city_id_3;
    }

    public void setCity_id_3_text(String city_id_3_text) {
        this.city_id_3_text = city_id_3_text;
    }

    public void setEducation_id(int education_id) {
        this.education_id = education_id;
    }

    public void setEducation_text(String education_text) {
        this.education_text = education_text;
    }

    public void setEnt_info_id(int ent_info_id) {
        this.ent_info_id = ent_info_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setSalary_text(String salary_text) {
        this.salary_text = salary_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
