/*
 * Watches vertical scrolling and calls the listener when the visible bottom reaches the end of the
 * first child; the listener may be set at any time or left null.
 */
package com.syreno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener each time it is scrolled to its bottom. */
public class ScrollBottomScrollView extends ScrollView {
	private ScrollBottomListener scrollBottomListener;

	public ScrollBottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// It fires on every scroll change that ends at or past the bottom, not only the first.
		if (scrollBottomListener != null && getChildCount() > 0 && t != oldt
				&& t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			scrollBottomListener.onScrollBottom();
		}
	}
}
