package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent, which is not served. It keeps the short member names that
 * the app's callers use, and sends and records nothing.
 */
public class MobclickAgent {

    /** Settings switches (debug mode, crash catching, encryption). */
    public static void a(boolean on) {
    }

    public static void b(boolean on) {
    }

    public static void c(boolean on) {
    }

    /** A page starts. */
    public static void a(String page) {
    }

    /** A page ends. */
    public static void b(String page) {
    }

    /** An activity pauses. */
    public static void a(Context context) {
    }

    /** An activity resumes. */
    public static void b(Context context) {
    }

    /** The process is about to be killed. */
    public static void c(Context context) {
    }
}
