package com.syreno.bistonesurvey.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-to-refresh at the top and load-more at the bottom.
 * <p>
 * Its own header row is always at position 0, so item click positions are one higher than the
 * adapter's. Pulling the list down from the top past the header's height and letting go calls
 * {@link OnRefreshListener#onRefresh()}; stopping (or flinging) at the last row calls
 * {@link OnRefreshListener#onLoadMore()}. Either stays in progress until
 * {@link #onRefreshComplete(boolean)} is called.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Told when the user asks for fresh data or for the next page.
     */
    public interface OnRefreshListener {

        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_IDLE = 0;
    /** Pulled down, not yet far enough to refresh. */
    private static final int STATE_PULL = 1;
    /** Pulled far enough; letting go refreshes. */
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /** The header row; its top padding hides it (-headerHeight) or reveals it while pulling. */
    private final LinearLayout headerView;
    private final TextView headerText;
    private final int headerHeight;
    private final TextView footerText;
    private final int touchSlop;

    private OnRefreshListener onRefreshListener;
    private int state = STATE_IDLE;
    private boolean loadingMore;
    /** True while the current gesture is pulling the header down. */
    private boolean pulling;
    /** Y where a pull may start (the list was at its top there); -1 when none. */
    private float startY = -1;
    private String lastRefreshTime;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerHeight = dp(56);
        headerText = rowText(context);
        headerView = new LinearLayout(context);
        headerView.addView(headerText,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // A negative top padding equal to its height hides the header row above the list.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Added in the constructor, so before any setAdapter call, and not selectable.
        addHeaderView(headerView, null, false);

        footerText = rowText(context);
        footerText.setText("加载更多...");
        // Only the text hides. The footer row itself stays in the list, so getCount() - 1 is
        // always the footer's position.
        footerText.setVisibility(View.GONE);
        LinearLayout footerView = new LinearLayout(context);
        footerView.addView(footerText,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Ends a refresh or a load-more in progress: hides the header or footer again. A successful
     * refresh is remembered as the header's last refresh time.
     */
    public void onRefreshComplete(boolean success) {
        // Both flags are checked, so one call ends whichever is in progress, or both.
        if (loadingMore) {
            loadingMore = false;
            footerText.setVisibility(View.GONE);
        }
        if (state == STATE_REFRESHING) {
            if (success) {
                lastRefreshTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
            }
            setState(STATE_IDLE);
            headerView.setPadding(0, -headerHeight, 0, 0);
        }
    }

    /** The older screens' name for {@link #onRefreshComplete(boolean)}. */
    public void completeLoading(boolean success) {
        onRefreshComplete(success);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull may only start from a touch that lands while the list shows its top.
                startY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves go to the list as usual and no new pull starts.
                if (state == STATE_REFRESHING) {
                    break;
                }
                if (!pulling) {
                    if (!isAtTop()) {
                        startY = -1;
                        break;
                    }
                    if (startY < 0) {
                        // The list reached its top during this gesture, so the pull is measured
                        // from here.
                        startY = ev.getY();
                    }
                    // Movement within the touch slop starts no pull, so taps and small drags still
                    // reach the list.
                    if (ev.getY() - startY <= touchSlop) {
                        break;
                    }
                    // From here on this gesture belongs to the header: the list stops its own
                    // handling (no scroll, no click, no long press).
                    pulling = true;
                    cancelListTouch(ev);
                }
                // The header follows half the finger distance. With a 112 px header (56 dp at
                // density 2), a finger 224 px below startY gives top 0, which is ready to refresh.
                int top = (int) ((ev.getY() - startY) / 2) - headerHeight;
                // Dragging back above startY never hides more than the whole header.
                headerView.setPadding(0, Math.max(top, -headerHeight), 0, 0);
                setState(top >= 0 ? STATE_RELEASE : STATE_PULL);
                // Consumed so the list does not scroll under the pull.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulling) {
                    pulling = false;
                    // Only a real lift with a listener set refreshes. A cancel snaps the header
                    // back.
                    if (state == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP
                            && onRefreshListener != null) {
                        setState(STATE_REFRESHING);
                        headerView.setPadding(0, 0, 0, 0);
                        onRefreshListener.onRefresh();
                    } else {
                        setState(STATE_IDLE);
                        headerView.setPadding(0, -headerHeight, 0, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling stops or a fling starts; touch scrolling is ignored.
        if (scrollState != SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_FLING) {
            return;
        }
        // One load at a time, and none during a pull or refresh.
        if (onRefreshListener == null || loadingMore || state != STATE_IDLE) {
            return;
        }
        // The last position is the footer row, so this fires once the footer comes into view.
        if (getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerText.setVisibility(View.VISIBLE);
            // Keeps the now visible footer text on screen.
            setSelection(getCount() - 1);
            onRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Sends the list's own touch handling a cancel, so it drops the gesture it had started.
     */
    protected void cancelListTouch(MotionEvent ev) {
        // obtain copies ev, so the caller's event keeps its action; the copy is recycled after
        // use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean isAtTop() {
        // Position 0 is the header row, so at top means the header is first and not scrolled above
        // the padding.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setState(int newState) {
        // Repeated calls while moving leave the text alone.
        if (state == newState) {
            return;
        }
        state = newState;
        String text;
        switch (newState) {
            case STATE_RELEASE:
                text = "松开刷新";
                break;
            case STATE_REFRESHING:
                text = "正在刷新...";
                break;
            default:
                text = "下拉刷新";
                break;
        }
        // Added below whichever text is shown, but only once a refresh has succeeded.
        if (lastRefreshTime != null) {
            text += "\n最后刷新: " + lastRefreshTime;
        }
        headerText.setText(text);
    }

    private TextView rowText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.GRAY);
        text.setText("下拉刷新");
        return text;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 56 dp at density 1.5 gives 84.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
