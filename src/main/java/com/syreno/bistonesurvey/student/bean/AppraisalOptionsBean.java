/*
 * Serializable pair of a number string and a display name for one option, held in the options list
 * of AppraisalBean.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;

public class AppraisalOptionsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String no;
    private String option_name;

	public String getNo() {
		return no;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}
}
