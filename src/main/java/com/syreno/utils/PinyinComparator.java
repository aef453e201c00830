/*
 * Orders two rows by whether their sort letter is "#", then by that letter, then by the pinyin of
 * their names.
 */
package com.syreno.utils;

import com.syreno.bistonesurvey.student.utils.sortlistview.SortModel;

import java.util.Comparator;

/** Orders cities by their sort letter, "#" last, and within a letter by pinyin. */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel a, SortModel b) {
		boolean aOther = "#".equals(a.getSortLetters());
		boolean bOther = "#".equals(b.getSortLetters());
		if (aOther != bOther) {
			// "#" against "B" gives 1, so "#" rows come after every lettered row.
			return aOther ? 1 : -1;
		}
		int byLetter = a.getSortLetters().compareTo(b.getSortLetters());
		if (byLetter != 0) {
			return byLetter;
		}
		// Reached only for equal letters; names in the same group then sort by spelling.
		PinyinHelper pinyin = PinyinHelper.getInstance();
		return pinyin.toPinyin(a.getName()).compareTo(pinyin.toPinyin(b.getName()));
	}
}
