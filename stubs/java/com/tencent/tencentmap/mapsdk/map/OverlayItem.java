package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

/** Stand-in for Tencent map SDK's OverlayItem (not served): a point with a title, shown as a dot. */
public class OverlayItem {
    final GeoPoint point;
    final String title;
    final String snippet;
    boolean dragable = true;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }
}
