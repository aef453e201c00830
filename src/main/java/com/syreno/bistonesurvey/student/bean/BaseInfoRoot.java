/*
 * Serializable response wrapper carrying a result code, a message, a stamp string and a list of
 * BaseInfoBean records in data; nothing is set at construction, so each getter returns null until
 * its setter runs.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.List;

public class BaseInfoRoot implements Serializable{
	private String code;
    private List<BaseInfoBean> data;
    private String msg;
    private String stamp;

	public String getCode() {
		return code;
	}

	public List<BaseInfoBean> getData() {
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

	public void setData(List<BaseInfoBean> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}
}
