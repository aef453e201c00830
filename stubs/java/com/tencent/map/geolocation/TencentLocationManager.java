package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Tencent location SDK's TencentLocationManager (not served). There is no
 * positioning: each request posts one fix to the main looper, handed to its listener unless
 * {@link #removeUpdates} came first. The fix is read from the Java system properties
 * {@code standin.latitude} and {@code standin.longitude} (degrees; default a point in Shenyang,
 * 41.80, 123.43, as the Baidu stand-in's).
 */
public class TencentLocationManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A manager for the caller; the stand-in keeps no state between screens. */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager();
    }

    /** Posts one fix for the listener; 0, the SDK's "request accepted". */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        final double latitude = degrees("standin.latitude", 41.80);
        final double longitude = degrees("standin.longitude", 123.43);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return latitude;
                    }

                    @Override
                    public double getLongitude() {
                        return longitude;
                    }
                }, 0, "");
            }
        }, listener, android.os.SystemClock.uptimeMillis());
        return 0;
    }

    /** Drops the listener's fix if it is not delivered yet. */
    public void removeUpdates(TencentLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }

    private static double degrees(String key, double fallback) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? fallback : Double.parseDouble(value.trim());
    }
}
