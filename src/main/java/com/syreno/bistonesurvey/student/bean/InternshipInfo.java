/*
 * Holds one experience entry as seven String fields (company, position and its text, description,
 * start and end times, and an id), each with a plain getter and setter and no validation. The
 * class is Serializable and its fields are all Strings, so instances serialize without extra work.
 * IntershipListBean carries a list of them.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class InternshipInfo implements Serializable {

    private String company;
    /**
     * end_time and start_time are unparsed strings, so their order is never checked.
     */
    private String end_time;
    private String experience_id;
    private String job_description;
    private String position;
    private String position_text;
    private String start_time;

    public String getCompany() {
        return company;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getExperience_id() {
        return experience_id;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getPosition() {
        return position;
    }

    public String getPosition_text() {
        return position_text;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExperience_id(String experience_id) {
        this.experience_id = experience_id;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosition_text(String position_text) {
        this.position_text = position_text;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
