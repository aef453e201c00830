/*
 * Draws a RadioButton's text and its right compound drawable as one block centred across the
 * view's width. All the work is in onDraw, which changes the right padding and shifts the canvas
 * before the normal RadioButton drawing runs.
 */
package com.syreno.bistonesurvey.teacher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class DrawableCenterRadioButton extends RadioButton {

	public DrawableCenterRadioButton(Context context) {
		super(context);
	}

	public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 通过compoundDrawables获取drawableRight，并让文字和图标整体居中
		Drawable[] drawables = this.getCompoundDrawables();
		if (drawables != null) {
			// Index 2 of getCompoundDrawables is the right drawable, in left, top, right, bottom
			// order; the other drawables are ignored.
			Drawable drawableRight = drawables[2];
			if (drawableRight != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float bodyWidth = textWidth + drawableRight.getIntrinsicWidth() + drawablePadding;
				// The leftover width goes into right padding, so the text and icon pack against
				// the left edge; the left, top and bottom padding are reset to 0. Example: width
				// 200, text 60, icon 24, drawable padding 16 gives a block of 100 and a right
				// padding of 100.
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				// Shifting by half the leftover width centres the packed block; in the example
				// above that is a shift of 50.
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
