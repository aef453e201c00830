package com.syreno.activity.diaoyan;

/** A page left by "next", and the logic's action then, so that "back" can undo it. */
public class PageHistory {
	/**
	 * The index of the page left, which is where back returns.
	 */
	private int index;
	private String action;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
