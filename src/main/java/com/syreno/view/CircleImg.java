/*
 * Clips ImageView's own drawing to a circle on every frame, rebuilding one reused Path from the
 * current size, so the picture itself is still drawn and scaled by ImageView inside that clip.
 */
package com.syreno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle: its picture is clipped to the largest circle that fits the
 * view, centred.
 */
public class CircleImg extends ImageView {
    /**
     * Reused by every draw so onDraw allocates nothing; it is reset before each use.
     */
    private final Path circle = new Path();

    public CircleImg(Context context) {
        super(context);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, so the picture is drawn unclipped rather than clipped to
        // an empty circle.
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        circle.reset();
        // For a 200 by 120 view the circle is centred at (100, 60) with radius 60.
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the clip from reaching anything drawn after this
        // view.
        canvas.restoreToCount(saved);
    }
}
