package com.syreno.bistonesurvey.student.utils;

import android.content.Context;

/**
 * Converts sizes given in dp to pixels for the screen's density.
 */
public class PixelUtils {

    /**
     * Returns dpValue dp in whole pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for sizes of 0 or more. For example, 3dp at
        // density 1.5 is 4.5, which gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
