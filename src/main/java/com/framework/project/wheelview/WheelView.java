package com.framework.project.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel that OnWheelChangedListener and OnWheelScrollListener report on. Nothing in the app
 * builds one or calls it; only the listeners name its type.
 */
public class WheelView extends View {

    /**
     * Only the inflation constructor exists, so one can be built from layout XML alone.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
