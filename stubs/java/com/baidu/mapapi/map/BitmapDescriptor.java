package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for Baidu map SDK's BitmapDescriptor (not served): an image for a marker or an info
 * window, given either as a drawable resource or as a view.
 */
public class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** Frees the image. The stand-in holds only a resource id or a view, so nothing is freed. */
    public void recycle() {
    }
}
