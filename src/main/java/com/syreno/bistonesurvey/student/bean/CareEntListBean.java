/*
 * Paged list response: code, msg and stamp strings, a list of JobFairDetailsBean items in data,
 * and the counters currentPage, number, pageCount and total. Unlike the other wrappers here it is
 * not Serializable.
 */
package com.syreno.bistonesurvey.student.bean;

import java.util.List;

public class CareEntListBean {
	private String code;
    /**
     * The int counters default to 0 and data to null before the setters run, so a fresh bean reads
     * as an empty page zero.
     */
    private int currentPage;
    private List<JobFairDetailsBean> data;
    private String msg;
    private int number;
    private int pageCount;
    private String stamp;
    private int total;

	public String getCode() {
		return code;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public List<JobFairDetailsBean> getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getNumber() {
		return number;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getStamp() {
		return stamp;
	}

	public int getTotal() {
		return total;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setData(List<JobFairDetailsBean> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
