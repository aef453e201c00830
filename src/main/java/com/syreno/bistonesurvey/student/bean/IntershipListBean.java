/*
 * Wraps a list of InternshipInfo entries with the String fields code, msg and stamp. getData
 * returns the very list passed to setData, or null before that, so edits made through either
 * reference are shared.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.List;

public class IntershipListBean implements Serializable {

    private String code;
    private List<InternshipInfo> data;
    private String msg;
    private String stamp;

    public String getCode() {
        return code;
    }

    public List<InternshipInfo> getData() {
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

    public void setData(List<InternshipInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
