/*
 * Serializable holder for one appraisal item: a subject, an order number, an option history string
 * and a list of AppraisalOptionsBean choices.
 */
package com.syreno.bistonesurvey.student.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppraisalBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String option_history;
    /**
     * Public and starts as an empty list, so getOptions returns non-null unless setOptions was
     * given null; callers get the stored list itself, not a copy.
     */
    public ArrayList<AppraisalOptionsBean> options=new ArrayList<>();
    private String order_no;
    private String subject;

	public String getOption_history() {
		return option_history;
	}

	public ArrayList<AppraisalOptionsBean> getOptions() {
		return options;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setOption_history(String option_history) {
		this.option_history = option_history;
	}

	public void setOptions(ArrayList<AppraisalOptionsBean> options) {
		this.options = options;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
