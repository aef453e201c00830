/*
 * Gives the screen width and height in pixels, read from the default display of the Activity
 * passed in. It falls back to 480 wide and 850 high when the context is null, is not an Activity,
 * or reading the display throws.
 */
package com.syreno.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

public class CommonTools {

    private Display display;
    public Context context;

    public  CommonTools( Context context) {
        this.context = context;
    }

    public int getWidth() {
        /**
         * 获取屏幕的尺寸
         */
        int screenWidth = 480;
        if (context == null) {
            screenWidth = 480;
        } else {
            try {
                // The cast fails for a context that is not an Activity, and the empty catch then
                // leaves the preset fallback as the result.
                display = ((Activity) context).getWindowManager()
                        .getDefaultDisplay();
                screenWidth = display.getWidth();
            } catch (Exception e) {
            }
        }
        return screenWidth;
    }

    public int getHight() {
        /**
         * 获取屏幕的尺寸
         */
        int screenHight = 850;
        if (context == null) {
            screenHight = 850;
        } else {
            try {
                display = ((Activity) context).getWindowManager()
                        .getDefaultDisplay();
                screenHight = display.getHeight();
            } catch (Exception e) {
            }
        }
        return screenHight;
    }

}
