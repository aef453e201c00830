package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Marker;

/**
 * Stand-in for Tencent map SDK's MapController (not served): the zoom of its {@link MapView} and
 * the listeners told when a marker, or its info window, is tapped.
 */
public class MapController {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInforWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    int zoom = 12;
    OnMarkerClickListener markerClickListener;
    OnInforWindowClickListener infoWindowClickListener;

    MapController(MapView view) {
        this.view = view;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        view.requestLayout();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInforWindowClickListener(OnInforWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
