package com.syreno.utils;

import com.syreno.bistonesurvey.student.utils.sortlistview.CharacterParser;

/** Spells a city's name in pinyin, through the current app's CharacterParser. */
public class PinyinHelper {
	private static PinyinHelper instance;

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * PinyinComparator uses this spelling to order names within a letter.
	 */
	public String toPinyin(String text) {
		return CharacterParser.getInstance().getSelling(text);
	}
}
