package com.framework.project.utils;

import android.util.Log;

/**
 * The framework's log, under one tag. A null message is logged as "null".
 */
public class LoggerUtil {
    /**
     * One tag for all framework logs, so logcat can filter on it.
     */
    private static final String TAG = "framework";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
