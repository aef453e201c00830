package com.syreno.bean;

import com.syreno.bistonesurvey.bean.Comon;

import java.util.regex.Pattern;

/** The oldest screens' input patterns: the password rule is the app's own. */
public class RegexPatterns {
	/**
	 * The same pattern object as Comon's, so changing that rule changes these screens too.
	 */
	public static Pattern passwordPattern = Comon.patternPassword;
}
