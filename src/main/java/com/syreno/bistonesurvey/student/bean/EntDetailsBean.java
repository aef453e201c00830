/*
 * Groups a list of CompanyDetailsBean entries (data) and a list of PositionDataBean entries
 * (jobdata) with the String fields code, msg and stamp, using plain accessors with no logic. Both
 * lists start null and are stored and handed out by reference, not copied.
 */
package com.syreno.bistonesurvey.student.bean;

import com.syreno.bistonesurvey.teacher.bean.CompanyDetailsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, an instance serializes only if both list objects and every
 * element in them are serializable too.
 */
public class EntDetailsBean implements Serializable {
    private String code;
    private List<CompanyDetailsBean> data;
    private List<PositionDataBean> jobdata;
    private String msg;
    private String stamp;

    public String getCode() {
        return code;
    }

    public List<CompanyDetailsBean> getData() {
        return data;
    }

    public List<PositionDataBean> getJobdata() {
        return jobdata;
    }

    public String getMsg() {
        return msg;
    }

    public String getStamp() {
        return stamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<CompanyDetailsBean> data) {
        this.data = data;
    }

    public void setJobdata(List<PositionDataBean> jobdata) {
        this.jobdata = jobdata;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
