package com.lidroid.xutils.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for xUtils 2's HttpCache (the library is not served): the bodies of successful GETs by
 * URL, each kept for the expiry in force when it was stored, shared by all HttpUtils.
 */
final class HttpCache {
    private static final Map<String, Object[]> ENTRIES = new HashMap<>();

    private HttpCache() {
    }

    static synchronized void put(String url, String body, long expiry) {
        if (expiry <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (Iterator<Object[]> it = ENTRIES.values().iterator(); it.hasNext(); ) {
            if ((Long) it.next()[1] <= now) {
                it.remove();
            }
        }
        ENTRIES.put(url, new Object[]{body, now + expiry});
    }

    /** The stored body, or null when there is none or it has expired. */
    static synchronized String get(String url) {
        Object[] entry = ENTRIES.get(url);
        if (entry == null) {
            return null;
        }
        if ((Long) entry[1] <= System.currentTimeMillis()) {
            ENTRIES.remove(url);
            return null;
        }
        return (String) entry[0];
    }
}
