package com.syreno.view;

/** Told by ScrollBottomScrollView when it is scrolled to its bottom. */
public interface ScrollBottomListener {
	/**
	 * Called on each scroll step that ends at the bottom, possibly repeatedly.
	 */
	void onScrollBottom();
}
