package com.syreno.bistonesurvey.util.SwipeMenuListView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a {@link SwipeMenu}: a background, an icon in its middle and a width in pixels.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private Drawable icon;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(int resId) {
        // Context.getDrawable needs API 21.
        this.icon = context.getDrawable(resId);
    }

    /**
     * Width in pixels. The menu width is the sum of these, so all zero means the row cannot be
     * swiped.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getIcon() {
        return icon;
    }

    int getWidth() {
        return width;
    }
}
