package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map SDK's MyLocationConfiguration (not served): how the my-location layer is
 * shown (mode, direction, custom icon; null icon = the default dot).
 */
public class MyLocationConfiguration {
    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection,
            BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL
    }
}
