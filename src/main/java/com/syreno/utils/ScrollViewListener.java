/*
 * Callback taking a ResumeScrollView with its new and previous scroll offsets.
 */
package com.syreno.utils;

import com.syreno.view.ResumeScrollView;

public interface ScrollViewListener {

	public void onScrollChanged(ResumeScrollView scrollView, int x, int y, int oldx, int oldy);
}
