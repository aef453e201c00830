/*
 * Each draw sizes the stroke from the width, paints a grey full track, a green arc from the top
 * for progress over max, and the whole-number percentage centred; setMax and setProgress ask for a
 * redraw.
 */
package com.syreno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills with the progress out of its maximum, the percentage written in its middle. */
public class RoundProgressBarRate extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBarRate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamped against max as it is at this call; a later setMax does not clamp progress again.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 10f;
		// Inset by half a stroke so the stroke's outer edge meets the view's edge: a width of 100
		// gives a stroke of 10 and an oval from 5 to 95.
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0x23, 0x88, 0x4C));
		// A max of zero or less draws no arc instead of dividing by zero.
		canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
		paint.setTextSize(getHeight() / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer division rounds down: progress 1 of 3 shows "33%".
		String text = (max > 0 ? progress * 100 / max : 0) + "%";
		// Subtracting half of descent plus ascent puts the text's vertical middle on the view's
		// centre.
		canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
