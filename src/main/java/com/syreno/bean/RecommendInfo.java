package com.syreno.bean;

/** One recommendation set of the user (PositionRecommend): its id and the job intention it is for. */
public class RecommendInfo {
	public String recommendId;
	/**
	 * The intention's name, shown for the set.
	 */
	public String recommendName;
}
