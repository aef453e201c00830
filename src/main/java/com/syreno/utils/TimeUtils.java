package com.syreno.utils;

import android.content.Context;

/** Sizes for the survey screens. */
public class TimeUtils {

	/** Density-independent pixels to pixels. */
	public static int toPixels(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so 5
		// px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
