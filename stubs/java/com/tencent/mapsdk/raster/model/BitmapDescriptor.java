package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map SDK's BitmapDescriptor (not served): a marker icon, by its drawable resource. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
