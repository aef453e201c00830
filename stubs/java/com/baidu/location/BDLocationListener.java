package com.baidu.location;

/**
 * Stand-in for Baidu location SDK's BDLocationListener (not served): receives the fixes of a
 * {@link LocationClient}.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
