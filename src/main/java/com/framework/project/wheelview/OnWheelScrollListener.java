/*
 * Signals when a WheelView's scrolling starts and when it finishes.
 */
package com.framework.project.wheelview;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
