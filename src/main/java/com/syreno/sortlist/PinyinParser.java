/*
 * Hands out one lazily made PinyinParser; getInstance is synchronized so that concurrent first
 * calls share it.
 */
package com.syreno.sortlist;

import com.syreno.utils.PinyinHelper;

/** The hot-city screen's name for PinyinHelper. */
public class PinyinParser extends PinyinHelper {
	private static PinyinParser instance;

	public static synchronized PinyinParser getInstance() {
		if (instance == null) {
			instance = new PinyinParser();
		}
		return instance;
	}
}
