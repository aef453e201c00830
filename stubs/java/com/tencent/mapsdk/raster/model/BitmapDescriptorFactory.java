package com.tencent.mapsdk.raster.model;

/** Stand-in for Tencent map SDK's BitmapDescriptorFactory (not served). */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
