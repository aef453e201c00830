/*
 * setTime stores a total of seconds and shows it; start posts a tick on a main-thread handler, and
 * each tick takes one second off, shows it and posts itself again until zero is reached.
 */
package com.syreno.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Counts down from the time set, once a second, showing hh:mm:ss, and stops at zero. */
public class RushBuyCountDownTimerView extends TextView {

	private int seconds;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (seconds > 0) {
				seconds--;
				show();
				handler.postDelayed(this, 1000);
			}
		}
	};

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int hour, int minute, int second) {
		// Hour 1, minute 2, second 3 give 3723 seconds, shown as "01:02:03".
		seconds = hour * 3600 + minute * 60 + second;
		show();
	}

	public void start() {
		// Removing any pending tick first keeps repeated start calls from running two countdowns
		// at once.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	private void show() {
		// Hours do not wrap: 100 hours show as "100:00:00".
		setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticks from running on after the view leaves the window.
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
