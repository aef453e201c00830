package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map SDK's OverlayOptions (not served): the description of an overlay that
 * {@link BaiduMap#addOverlay(OverlayOptions)} turns into an {@link Overlay}.
 */
public abstract class OverlayOptions {

    /** Builds the overlay this options object describes. */
    abstract Overlay newOverlay();
}
