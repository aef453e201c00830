package com.tencent.map.geolocation;

/** Stand-in for Tencent location SDK's TencentLocation (not served): a fix, in degrees. */
public interface TencentLocation {
    double getLatitude();

    double getLongitude();
}
