/*
 * Receives a WheelView's previous and new value when it changes.
 */
package com.framework.project.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
