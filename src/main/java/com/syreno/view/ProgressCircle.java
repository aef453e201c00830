/*
 * On each draw the stroke and text size are taken from the view's size, then a grey full ring, a
 * blue arc for the progress and the percentage are painted in that order; setProgress clamps the
 * value and asks for a redraw.
 */
package com.syreno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top to the given percentage, with the number inside. */
public class ProgressCircle extends View {

	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// A value of 150 draws a full ring and "100%", and -5 draws no arc and "0%".
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 12f;
		// With a width of 120 the stroke is 10 and the ring runs from 10 to 110.
		RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdddddd);
		canvas.drawArc(ring, 0, 360, false, paint);
		paint.setColor(0xff0288ce);
		// -90 starts at the top: a progress of 25 sweeps 90 degrees, to the right.
		canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getHeight() / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Lowering the baseline by a third of the text size brings the digits roughly to the
		// middle.
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
	}
}
