/*
 * Pairs an int count with a list of DataEntity records; getData returns the stored list reference,
 * which is null until set.
 */
package com.syreno.bean;

import java.util.List;

public class CaptureDetailsJson {
	private int jobcount;
	private List<DataEntity> data;

	public void setJobcount(int jobcount) {
		this.jobcount = jobcount;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public int getJobcount() {
		return jobcount;
	}

	public List<DataEntity> getData() {
		return data;
	}

}
