package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location SDK's LocationClient (not served). There is no positioning: each
 * {@link #start()} (when not started yet) posts one fix to the main looper, which hands it to every
 * registered listener unless {@link #stop()} came first. The fix is read from the Java system properties
 * {@code standin.latitude} and {@code standin.longitude} (degrees; default a point in Shenyang,
 * 41.80, 123.43), as a GPS fix with a radius of 0 m.
 */
public class LocationClient {
    static final double DEFAULT_LATITUDE = 41.80;
    static final double DEFAULT_LONGITUDE = 123.43;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    /** The stand-in reads no device state, so the context is not kept. */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is kept but never read: each start gives one GPS fix whatever scan span or
     * coordinate type it sets, unlike the Baidu SDK.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Posts one fix; does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(
                        readDegrees("standin.latitude", DEFAULT_LATITUDE),
                        readDegrees("standin.longitude", DEFAULT_LONGITUDE), 0f, BDLocation.TypeGpsLocation);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Stops; a fix posted but not yet delivered is dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private static double readDegrees(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        return Double.parseDouble(value.trim());
    }
}
