package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map SDK's Marker (not served): a marker that a MapView shows. */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }
}
