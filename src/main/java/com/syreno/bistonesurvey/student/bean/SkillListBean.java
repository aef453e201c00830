/*
 * Wraps a list of SkilBean entries with code, msg and stamp strings, all null until set. getData
 * returns the very list stored by setData, so edits made through either reference show up in the
 * other.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.List;

public class SkillListBean implements Serializable {

    private String code;
    private String msg;
    private String stamp;
    private List<SkilBean> data;

    public String getCode() {
        return code;
    }

    public List<SkilBean> getData() {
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

    public void setData(List<SkilBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
