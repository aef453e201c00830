/*
 * Turns the canvas about the view's centre before TextView draws its text and restores it
 * afterwards, so only this view is turned; setDegrees asks for a redraw.
 */
package com.syreno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView drawn turned by the given degrees about its centre. */
public class RotateTextView extends TextView {

	private int degrees;

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
