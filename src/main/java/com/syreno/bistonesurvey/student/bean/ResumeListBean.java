/*
 * Wraps a list of ResumeBean entries with code, msg and stamp strings. getData hands out the
 * stored list itself and setData keeps the caller's reference, so no copy is ever made.
 */
package com.syreno.bistonesurvey.student.bean;

import java.util.List;

public class ResumeListBean {

    private String code;
    private String msg;
    private String stamp;
    private List<ResumeBean> data;

    public String getCode() {
        return code;
    }

    public List<ResumeBean> getData() {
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

    public void setData(List<ResumeBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
