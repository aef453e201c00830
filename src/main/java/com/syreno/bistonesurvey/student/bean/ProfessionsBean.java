/*
 * Pairs an id with its display text for one entry. Both are plain strings that stay null until
 * set, and the setters do not check that the two stay consistent.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

/**
 * 专业
 */
public class ProfessionsBean implements Serializable {
    private String job_profession_id, job_profession_text;

    public String getJob_profession_id() {
        return job_profession_id;
    }

    public String getJob_profession_text() {
        return job_profession_text;
    }

    public void setJob_profession_id(String job_profession_id) {
        this.job_profession_id = job_profession_id;
    }

    public void setJob_profession_text(String job_profession_text) {
        this.job_profession_text = job_profession_text;
    }
}
