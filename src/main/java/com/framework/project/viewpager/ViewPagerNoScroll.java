package com.framework.project.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; setCurrentItem still changes the page.
 */
public class ViewPagerNoScroll extends ViewPager {
    /**
     * On by default, so it behaves as a plain ViewPager until switched off.
     */
    private boolean enableScroll = true;

    public ViewPagerNoScroll(Context context) {
        super(context);
    }

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: touches neither swipe nor are taken from the children. */
    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when off, super is never called, so the pager never begins a drag from an
        // intercepted gesture.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the gesture, so no drag state builds up while swiping is off.
        return enableScroll && super.onTouchEvent(ev);
    }
}
