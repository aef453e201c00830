/*
 * Wraps a list of PrizeBean entries with code, msg and stamp strings, all null until set. getData
 * returns the stored list itself and setData keeps the caller's reference, so changes to that list
 * on either side are seen through this bean.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.List;

public class PrizeListBean implements Serializable {

    private String code;
    private String msg;
    private String stamp;
    private List<PrizeBean> data;

    public String getCode() {
        return code;
    }

    public List<PrizeBean> getData() {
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

    public void setData(List<PrizeBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
