package com.syreno.activity.diaoyan;

/** A page that carries a red packet: the code of its red envelope question ("" for none). */
public class PageItem {
	private final String redQuestionCode;
	/**
	 * Whether this page's envelope has been shown; starts false.
	 */
	private boolean shown;

	PageItem(String redQuestionCode) {
		this.redQuestionCode = redQuestionCode;
	}

	public String getRedQuestionCode() {
		return redQuestionCode;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}
}
