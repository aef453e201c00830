package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu map SDK's Projection (not served). It converts between map positions and
 * pixels of the map view with a simple linear mapping: the map's center is the middle of the view,
 * and one degree (of latitude or longitude) is 256 * 2^zoom / 360 pixels.
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2.0, map.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng position) {
        double scale = pixelsPerDegree();
        double x = map.view.getWidth() / 2.0 + (position.longitude - map.center.longitude) * scale;
        double y = map.view.getHeight() / 2.0 - (position.latitude - map.center.latitude) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        double longitude = map.center.longitude + (point.x - map.view.getWidth() / 2.0) / scale;
        double latitude = map.center.latitude - (point.y - map.view.getHeight() / 2.0) / scale;
        return new LatLng(latitude, longitude);
    }
}
