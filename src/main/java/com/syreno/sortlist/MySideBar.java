/*
 * Draws a column of 27 labels, "A" to "Z" then "#", in equal-height cells, and maps a touch's
 * height to one of them. onTouchEvent keeps the chosen index, which onDraw highlights; a new index
 * goes to the listener and the TextView, and lifting or cancelling the touch clears both.
 */
package com.syreno.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a city list: A to Z and "#" from top to bottom. Touching a letter tells
 * the listener and shows the letter in the given TextView until the touch ends.
 */
public class MySideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * -1 means no cell is highlighted; it is reset to -1 whenever the touch ends.
	 */
	private int chosen = -1;

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Scaled density times 11 gives 11sp, so the labels follow the user's font size.
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label gets an equal share of the height, with its baseline three quarters down its
		// cell; for a height of 540, each cell is 20 and "A" sits at 15.
		float cell = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#3399FF") : Color.DKGRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At a height of 540, y 100 gives 100 / 540 * 27 = 5.0, which is index 5, "F"; an index
		// outside 0 to 26 is skipped below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index != chosen && index >= 0 && index < LETTERS.length) {
			// Only a change of cell reaches the listener, so a drag within one cell reports it
			// once.
			chosen = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		return true;
	}
}
