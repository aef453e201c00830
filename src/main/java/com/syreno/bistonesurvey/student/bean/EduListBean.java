/*
 * Pairs a list of EduBean records with three String fields, code, msg and stamp, through plain
 * getters and setters. getData returns the stored list itself, so changes made through it show in
 * this bean. data is null until setData runs.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.List;

public class EduListBean implements Serializable {
    private String code;
    private List<EduBean> data;
    private String msg;
    private String stamp;

    public String getCode() {
        return code;
    }

    public List<EduBean> getData() {
        return data;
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

    public void setData(List<EduBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
