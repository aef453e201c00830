/*
 * Puts coloured views over the system bars of an activity's window: one at the top of the decor
 * view for the status bar and, only if the window already has a translucent navigation bar of
 * nonzero height, one at the bottom for the navigation bar. Both start hidden, and the enable
 * methods only switch their visibility. The status bar view's height starts from the platform
 * dimension and then follows the window's top inset each time insets are applied. setTintDrawable
 * paints both views from one drawable.
 */
package com.syreno.bistonesurvey.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏：在窗口的 decor view 上、系统栏的位置放一个着色的 View。
 * 需要窗口已设置 FLAG_TRANSLUCENT_STATUS（导航栏同理 FLAG_TRANSLUCENT_NAVIGATION）。
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;
    /** Null when the window has no translucent navigation bar to sit under. */
    private final View mNavBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        mStatusBarTintView = new View(activity);
        // The starting height is the platform's status_bar_height in px, or 0 without that
        // resource; the insets listener replaces it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getSystemDimen(activity, "status_bar_height"));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // Hidden until setStatusBarTintEnabled(true) is called.
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView);
        // the tint covers exactly the status bar that the window reports (none, under a host
        // without one)
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                mStatusBarTintView.getLayoutParams().height = insets.getSystemWindowInsetTop();
                mStatusBarTintView.requestLayout();
                // Setting a listener replaces the view's own inset handling, so the insets are
                // passed on to keep the decor view's default behaviour.
                return v.onApplyWindowInsets(insets);
            }
        });

        int navHeight = getSystemDimen(activity, "navigation_bar_height");
        // The flag is read once, here; setting FLAG_TRANSLUCENT_NAVIGATION after construction
        // leaves no navigation tint view.
        boolean navTranslucent = (window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        if (navTranslucent && navHeight > 0) {
            mNavBarTintView = new View(activity);
            FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, navHeight);
            navParams.gravity = Gravity.BOTTOM;
            mNavBarTintView.setLayoutParams(navParams);
            mNavBarTintView.setVisibility(View.GONE);
            decorView.addView(mNavBarTintView);
        } else {
            mNavBarTintView = null;
        }
    }

    /** 显示或隐藏状态栏着色 */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** 显示或隐藏导航栏着色（窗口没有半透明导航栏时无效） */
    public void setNavigationBarTintEnabled(boolean enabled) {
        // Null when the constructor made no navigation view, so the call then does nothing.
        if (mNavBarTintView != null) {
            mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 状态栏和导航栏使用同一个着色图片 */
    public void setTintDrawable(Drawable drawable) {
        mStatusBarTintView.setBackgroundDrawable(drawable);
        if (mNavBarTintView != null) {
            // a drawable can only have one owner's bounds, so the nav bar gets its own copy
            Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
            // A drawable without a constant state cannot be copied and is shared by both views
            // instead.
            mNavBarTintView.setBackgroundDrawable(state != null ? state.newDrawable() : drawable);
        }
    }

    private static int getSystemDimen(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for a missing resource, so an unknown name yields height 0
        // rather than an exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
