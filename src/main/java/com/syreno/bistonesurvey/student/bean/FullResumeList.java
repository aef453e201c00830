/*
 * Wraps a list of ResumeData with the String fields code, msg and stamp, each through a plain
 * getter and setter. The class is not Serializable. The list is stored and returned by reference
 * and is null until setData is called.
 */
package com.syreno.bistonesurvey.student.bean;

import java.util.List;

public class FullResumeList {

    private String code;
    private String msg;
    private String stamp;
    private List<ResumeData> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public List<ResumeData> getData() {
        return data;
    }

    public void setData(List<ResumeData> data) {
        this.data = data;
    }
}
