package com.syreno.sortlist;

import com.syreno.utils.PinyinComparator;

/** The hot-city screen's name for PinyinComparator. */
public class SortComparator extends PinyinComparator {
}
