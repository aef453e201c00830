package com.syreno.bistonesurvey.teacher.bean;

import java.io.Serializable;

/**
 * One job fair of the fair lists. It is passed whole to the fair detail screen, so it is
 * Serializable. The field names are the JSON keys of the fair list response; every value,
 * including the follower count, is text.
 */
public class JobFairBean implements Serializable {
    private String address;
    private String beginTime;
    private String endTime;
    /**
     * "2" when the user follows the fair, "1" when not.
     */
    private String isAtterntionJobFair;
    /**
     * All values are text and may be missing from the JSON, so any of them can be null.
     */
    private String jobFairId;
    /**
     * Number of followers, as text; callers parse it to count up or down.
     */
    private String studentcount;
    private String title;
    /**
     * Fair type; "0" is a campus fair.
     */
    private String type;

    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsAtterntionJobFair() {
        return isAtterntionJobFair;
    }

    public String getJobFairId() {
        return jobFairId;
    }

    public String getStudentcount() {
        return studentcount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Only the follow flag and the follower count can change after parsing. A follow sets "2" and
     * stores the new count back as text, e.g. "12" becomes "13".
     */
    public void setIsAtterntionJobFair(String isAtterntionJobFair) {
        this.isAtterntionJobFair = isAtterntionJobFair;
    }

    public void setStudentcount(String studentcount) {
        this.studentcount = studentcount;
    }
}
