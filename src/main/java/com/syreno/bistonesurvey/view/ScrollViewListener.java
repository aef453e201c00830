package com.syreno.bistonesurvey.view;

/**
 * Told by a {@link ResumeScrollView} each time its scroll position changes.
 */
public interface ScrollViewListener {

    /**
     * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels.
     */
    void onScrollChanged(ResumeScrollView scrollView, int x, int y, int oldx, int oldy);
}
