/*
 * Wraps a list of EntMsgBean entries with the String fields code, msg and stamp. The accessors
 * only store and return references: getData hands back the same list object that setData received,
 * or null before any call.
 */
package com.syreno.bistonesurvey.student.bean;

import java.util.List;

public class EntMsgListBean {
    private String code;
    private List<EntMsgBean> data;
    private String msg;
    private String stamp;

    public String getCode() {
        return code;
    }

    public List<EntMsgBean> getData() {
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

    public void setData(List<EntMsgBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
