/*
 * Groups one InfoEntity with a list of JoblistEntity records and a list of image strings, plus two
 * int counts kept apart from those lists.
 */
package com.syreno.bean;

import java.util.List;

public class CompanyDetailsJson {
	/**
	 * Stored separately from joblist and imglist, so nothing here keeps either count equal to its
	 * list's size; both read zero if never set.
	 */
	private int jobcount;
	private int imgcount;
	private InfoEntity info;
	private List<JoblistEntity> joblist;
	private List<String> imglist;

	public void setJobcount(int jobcount) {
		this.jobcount = jobcount;
	}

	public void setImgcount(int imgcount) {
		this.imgcount = imgcount;
	}

	public void setInfo(InfoEntity info) {
		this.info = info;
	}

	public void setJoblist(List<JoblistEntity> joblist) {
		this.joblist = joblist;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}

	public int getJobcount() {
		return jobcount;
	}

	public int getImgcount() {
		return imgcount;
	}

	public InfoEntity getInfo() {
		return info;
	}

	public List<JoblistEntity> getJoblist() {
		return joblist;
	}

	public List<String> getImglist() {
		return imglist;
	}

}
