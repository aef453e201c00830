package com.syreno.bean;

import java.io.Serializable;

/**
 * One evaluation in the oldest test list (stu_eval_list): its id, title and description, how
 * many questions the user has answered (progress) out of how many (total). Passed on as the
 * extra "QuestionBean".
 */
public class QuestionBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String title;
	public String description;
	/**
	 * For example, 3 answered of 10 gives progress 3 and total 10.
	 */
	public int progress;
	public int total;
}
