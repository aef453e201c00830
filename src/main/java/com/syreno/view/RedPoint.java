package com.syreno.view;

import android.content.Context;
import android.util.AttributeSet;

/** The oldest screens' unread badge: the current app's red point under the name they use. */
public class RedPoint extends com.syreno.bistonesurvey.student.view.RedPoint {

	public RedPoint(Context context, AttributeSet attrs) {
		// All behaviour comes from the current app's RedPoint.
		super(context, attrs);
	}
}
