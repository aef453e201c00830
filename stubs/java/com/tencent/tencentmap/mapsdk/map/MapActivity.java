package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

/**
 * Stand-in for Tencent map SDK's MapActivity (not served): the base of a screen that holds a
 * {@link MapView}. The stand-in map needs no lifecycle of its own, so this is a plain Activity.
 */
public class MapActivity extends Activity {
}
