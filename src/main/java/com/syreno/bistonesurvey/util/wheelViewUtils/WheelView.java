package com.syreno.bistonesurvey.util.wheelViewUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.syreno.bistonesurvey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items for the pickers in this package. It scrolls with the finger,
 * flings, always comes to rest with one item centred between the two divider lines, and reports
 * that item's index. A tap above or below the centre brings the tapped item to the centre.
 */
public class WheelView extends View {

    /**
     * Called when the wheel comes to rest on another item after a scroll.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheel, int index);
    }

    /** Rows shown at once; odd, so one row sits in the middle. */
    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Row height is 2.2 times the text size, leaving space around each line of text.
     */
    private final float itemHeight;
    private final int selectedColor;
    private final int normalColor;

    private OnItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    private boolean cyclic;
    /** Scroll position in px: item i is centred when offset == i * itemHeight. */
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * Last index reported or set programmatically. The listener fires only when a settled index
     * differs from it.
     */
    private int lastReported;

    /** Steps the scroller once a frame until it stops, then settles and reports. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Runs once a frame until the scroller finishes, then settle() aligns and reports.
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        float textSize = getResources().getDimension(R.dimen.pickerview_text_size);
        itemHeight = textSize * 2.2f;
        selectedColor = ContextCompat.getColor(context, R.color.pickerview_text_selected);
        normalColor = ContextCompat.getColor(context, R.color.pickerview_text_normal);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(ContextCompat.getColor(context, R.color.pickerview_divider));
        // At least 1 px so the dividers stay visible on low-density screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * Replaces the items. The current index is kept where the new list allows, else it moves to
     * the last item.
     */
    public void setItems(List<String> newItems) {
        // Read before clearing, since indexAt depends on the item count.
        int current = getCurrentItem();
        items.clear();
        items.addAll(newItems);
        setCurrentItem(current);
        requestLayout();
    }

    public int getItemsCount() {
        return items.size();
    }

    /**
     * A cyclic wheel runs on from its last item to its first and back.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Re-centring folds a cyclic offset from a later round back into 0..(n-1) rows.
        setCurrentItem(getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The index of the item in the middle of the wheel (0 for an empty wheel).
     */
    public int getCurrentItem() {
        return indexAt(offset);
    }

    /**
     * Centres the item at index at once, without telling the listener.
     */
    public void setCurrentItem(int index) {
        stopScrolling();
        int n = items.size();
        // An empty wheel sits at offset 0.
        int target = n == 0 ? 0 : Math.max(0, Math.min(n - 1, index));
        offset = target * itemHeight;
        // Prevents a later settle on this index from reporting it as a new selection.
        lastReported = target;
        invalidate();
    }

    private int indexAt(float position) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        // Past half a row, the next item counts as current. E.g. itemHeight 44 and offset 70 round
        // to index 2.
        int index = Math.round(position / itemHeight);
        if (cyclic) {
            return floorMod(index, n);
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private static int floorMod(int x, int n) {
        // Java's % keeps the dividend's sign: -1 % 12 is -1, corrected to 11.
        int m = x % n;
        return m < 0 ? m + n : m;
    }

    private float minOffset() {
        // A cyclic wheel gets large finite bounds, so positions passed to the Scroller as int stay
        // well inside int range.
        return cyclic ? -Integer.MAX_VALUE / 4 : 0;
    }

    private float maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 4 : Math.max(0, items.size() - 1) * itemHeight;
    }

    private float clamp(float position) {
        return Math.max(minOffset(), Math.min(maxOffset(), position));
    }

    /** The scroll position that centres the item nearest to position. */
    private int aligned(float position) {
        // Snaps to the nearest row, clamps to the ends, then rounds to whole pixels, since the
        // Scroller works in ints.
        return Math.round(clamp(Math.round(position / itemHeight) * itemHeight));
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
    }

    private void scrollTo(int target) {
        stopScrolling();
        // A 250 ms animation from the current position to the target.
        scroller.startScroll(0, Math.round(offset), 0, target - Math.round(offset), 250);
        ViewCompat.postOnAnimation(this, scrollStep);
    }

    /**
     * Called when a scroll has stopped: lines up the nearest item, or, once lined up, reports it.
     */
    private void settle() {
        int target = aligned(offset);
        // When more than 1 px off, this animates to the aligned position. The scroll step calls
        // settle again when that animation ends.
        if (Math.abs(target - offset) >= 1f) {
            scrollTo(target);
            return;
        }
        int index = indexAt(target);
        // a cyclic wheel may have run many rounds; go back to the first round, which looks the same
        offset = index * itemHeight;
        invalidate();
        if (index != lastReported) {
            lastReported = index;
            if (listener != null) {
                listener.onItemSelected(this, index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this gesture's later events never reach this view.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement within the touch slop still counts as a tap.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // moving the finger up brings later items to the middle
                    offset = clamp(offset + lastY - y);
                    // lastY stays at downY until dragging starts, so the first drag step covers
                    // the whole distance since the press.
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (!dragging) {
                    // A tap moves by the number of rows between the tap and the middle, e.g. two
                    // rows below the centre scrolls forward two items.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // The inner aligned snaps the current position to a row. The outer one clamps
                    // the target to the ends.
                    scrollTo(aligned(aligned(offset) + rows * itemHeight));
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    stopScrolling();
                    // Negated because an upward finger (negative velocity) moves to later items,
                    // which increases offset.
                    scroller.fling(0, Math.round(offset), 0, (int) -velocity, 0, 0,
                            Math.round(minOffset()), Math.round(maxOffset()));
                    // The fling ends on a row, so settle usually has nothing left to align.
                    scroller.setFinalY(aligned(scroller.getFinalY()));
                    ViewCompat.postOnAnimation(this, scrollStep);
                } else {
                    // A slow release only aligns to the nearest item.
                    settle();
                }
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // a scroll cut short by closing the picker still ends on a whole item
        if (!scroller.isFinished()) {
            stopScrolling();
            offset = indexAt(offset) * itemHeight;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        int n = items.size();
        if (n == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float textWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the glyphs on y. E.g. ascent -30 and descent 8 give a shift of 11.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Floor keeps fraction in [0, itemHeight) for the negative offsets a cyclic wheel can
        // reach.
        int base = (int) Math.floor(offset / itemHeight);
        float fraction = offset - base * itemHeight;
        // range is 4, one row beyond each visible edge, so rows scroll in rather than appear.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int k = -range; k <= range; k++) {
            int index = base + k;
            if (cyclic) {
                index = floorMod(index, n);
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + k * itemHeight - fraction;
            float distance = Math.abs(y - centerY);
            if (distance < half) {
                // setColor also resets alpha, so a faded row's alpha does not carry over.
                textPaint.setColor(selectedColor);
            } else {
                textPaint.setColor(normalColor);
                // rows fade towards the top and bottom edges
                float fade = 1f - distance / (range * itemHeight);
                // Fades linearly with distance, at least 20%. E.g. two rows away with range 4
                // gives 0.5, alpha 127.
                textPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            }
            // Labels wider than the content area end in an ellipsis.
            CharSequence text = TextUtils.ellipsize(items.get(index), textPaint, textWidth,
                    TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
    }
}
