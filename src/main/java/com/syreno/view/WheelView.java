package com.syreno.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows that always comes to rest with one row in the middle. {@code offset}
 * blank rows pad each end, so the first and last items can reach the middle; the listener gets the
 * index in the padded list (the item's own index plus the offset) and the item.
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private final LinearLayout views;
	private final List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int itemHeight;
	/**
	 * An index in the padded list; 1 matches the default offset of 1.
	 */
	private int selectedIndex = 1;
	private OnWheelViewListener listener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		// Each row is 40 dp high.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
	}

	public void setOffset(int offset) {
		// Takes effect at the next setItems, which pads with it, so call this first.
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			TextView tv = new TextView(getContext());
			tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setText(item);
			views.addView(tv);
		}
		// Exactly offset*2+1 rows show: offset 2 gives 5 rows, the middle one selected.
		setMinimumHeight(itemHeight * (offset * 2 + 1));
		selectedIndex = offset;
		refreshColors();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to that many rows, whatever the parent asks.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	/** Brings the item at {@code position} (its own index, without the offset) to the middle. */
	public void setSeletion(final int position) {
		// Position 3 at offset 2 is padded index 5.
		selectedIndex = position + offset;
		refreshColors();
		post(new Runnable() {
			@Override
			public void run() {
				// Posted to run after layout. Scroll y is position*itemHeight, because the top
				// padding rows put that item in the middle.
				smoothScrollTo(0, position * itemHeight);
			}
		});
	}

	/** The selected item's own index, without the offset. */
	public int getSeletedIndex() {
		return selectedIndex - offset;
	}

	public String getSeletedItem() {
		// Indexes the padded list, so this is the item itself.
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Rounds to the nearest row: a scroll of 1.6 rows at offset 1 selects padded index 3.
		int index = Math.round((float) t / itemHeight) + offset;
		// Padding rows are never selected, and the listener hears only of a change.
		if (index != selectedIndex && index >= offset && index < items.size() - offset) {
			selectedIndex = index;
			refreshColors();
			if (listener != null) {
				listener.onSelected(selectedIndex, items.get(selectedIndex));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// snap the row nearest the middle into place
			smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
		}
		return handled;
	}

	private void refreshColors() {
		// Only the selected row is highlighted.
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce")
					: Color.parseColor("#bbbbbb"));
		}
	}
}
