package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu map SDK's Overlay (not served): something drawn on a {@link BaiduMap}.
 */
public abstract class Overlay {

    Overlay() {
    }
}
