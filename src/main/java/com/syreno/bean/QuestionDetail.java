package com.syreno.bean;

import java.util.Map;

/** One question of an evaluation (stu_eval_subject): its text and its options by number ("1".."n"). */
public class QuestionDetail {
	public String content;
	/**
	 * Keys are numbers as text; past 9, sort them as numbers, since "10" sorts before "2" as text.
	 */
	public Map<String, String> options;
}
