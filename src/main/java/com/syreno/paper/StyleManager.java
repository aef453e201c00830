package com.syreno.paper;

/** The style the survey screens draw with; one for the whole app. */
public class StyleManager {
	/** 0: the options one under another. */
	public static int layoutMode = 0;

	/**
	 * One instance for the whole app, so every screen's buttons read the same style.
	 */
	private static final Style style = new Style();

	public static Style getStyle() {
		return style;
	}
}
