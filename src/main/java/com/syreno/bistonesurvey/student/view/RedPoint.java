package com.syreno.bistonesurvey.student.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red badge for unread marks: white text (a count, or none) on a red oval, never narrower than it
 * is tall. A background given in the layout is kept.
 */
public class RedPoint extends TextView {

    /**
     * Inflated from a layout only. The oval is added only when the layout set no background; text
     * colour, size and centring are always forced.
     */
    public RedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            setBackground(dot);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // One-character text would measure narrower than tall. Measuring again at a width equal to
        // the height (capped by the parent's spec) makes the oval a circle; longer text keeps its
        // own width and gives a pill.
        if (width < height) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(height, widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
