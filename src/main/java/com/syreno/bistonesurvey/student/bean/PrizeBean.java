/*
 * Holds one prize entry tied to a resume by resumeId. getPrize starts as an empty string, so its
 * getter returns "" rather than null until a setter passes null, while the int fields start at 0.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class PrizeBean implements Serializable{

    private String getPrize="";
    private int id;
    private int resumeId;
    private int status;


    public String getGetPrize() {
        return getPrize;
    }

    public int getId() {
        return id;
    }

    public int getResumeId() {
        return resumeId;
    }

    public int getStatus() {
        return status;
    }

    public void setGetPrize(String getPrize) {
        this.getPrize = getPrize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
