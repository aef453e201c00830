package com.framework.project.utils;

/**
 * String checks.
 */
public class StringUtil {

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        // Whitespace is not empty: " " gives false.
        return str == null || str.length() == 0;
    }
}
