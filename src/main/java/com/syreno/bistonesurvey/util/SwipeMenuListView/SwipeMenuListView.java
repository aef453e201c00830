package com.syreno.bistonesurvey.util.SwipeMenuListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.syreno.bistonesurvey.view.RefreshListView;

import java.util.List;

/**
 * Pull-to-refresh list whose rows can be dragged to the left to show a menu of buttons, built for
 * each row by the {@link SwipeMenuCreator}. Dragging more than half the menu's width and letting go
 * keeps it open; a touch anywhere else closes it. Tapping a button reports the row's adapter
 * position (no header counted), the row's menu and the button's index.
 * <p>
 * Refresh and load-more work as in {@link RefreshListView}, with the same
 * {@code OnRefreshListener}.
 */
public class SwipeMenuListView extends RefreshListView {

    /**
     * Told when a menu button is tapped. Returning false closes the menu.
     */
    public interface OnMenuItemClickListener {

        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * NONE: not decided yet. X: dragging a row. Y: anything else, handled by the list. Once set,
     * it holds until the next down.
     */
    private static final int SWIPE_NONE = 0;
    private static final int SWIPE_X = 1;
    private static final int SWIPE_Y = 2;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private float downX;
    private float downY;
    private int swipeState = SWIPE_NONE;
    /** The row under the finger at the start of the gesture, or null. */
    private MenuRow touchRow;
    /**
     * The touched row's offset at the down, so a drag on an open menu continues from where it
     * stands.
     */
    private int startOffset;
    /** The row last left open, or null. */
    private MenuRow openRow;
    /** True when the gesture only closes an open menu and must not reach the list. */
    private boolean swallow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
            // Taking the down stops the row from seeing a click. The rest of the gesture comes to
            // onTouchEvent.
            if (swallow) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            // Once a sideways drag is decided, intercepting takes the gesture from the child.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // A closing touch eats everything up to its up or cancel.
        if (swallow) {
            if (end) {
                swallow = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            checkSwipe(ev);
        }
        if (swipeState != SWIPE_X) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Moving left grows the offset, and setOffset clamps it. From 0, a drag 80 px to the
            // left gives 80.
            touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
        } else if (end) {
            // More than half opens fully. With a 200 px menu, 101 opens and 100 closes.
            if (touchRow.offset > touchRow.menuWidth / 2) {
                touchRow.setOffset(touchRow.menuWidth);
                openRow = touchRow;
            } else {
                touchRow.setOffset(0);
            }
            swipeState = SWIPE_NONE;
        }
        return true;
    }

    /**
     * Notes where the gesture starts and which row it is on. A touch outside the open menu
     * closes that menu and takes the whole gesture.
     */
    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swipeState = SWIPE_NONE;
        swallow = false;
        // The position counts headers; getChildAt needs the index among visible children.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Headers and footers are not MenuRows, so they are never swiped.
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        startOffset = touchRow == null ? 0 : touchRow.offset;
        // Closes on any touch other than the open menu itself. With width 1000 and offset 200, x
        // 799 closes and x 800 reaches a button.
        if (openRow != null && openRow.offset > 0
                && (touchRow != openRow || downX - openRow.getLeft() < openRow.getWidth() - openRow.offset)) {
            openRow.setOffset(0);
            swallow = true;
        }
        // The touched row is kept as open only if it still shows its menu.
        openRow = null;
        if (touchRow != null && touchRow.offset > 0) {
            openRow = touchRow;
        }
    }

    /**
     * Decides once per gesture whether it drags a row sideways; returns true if it does.
     */
    private boolean checkSwipe(MotionEvent ev) {
        if (swipeState == SWIPE_NONE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // Sideways needs more than the slop, more than the vertical distance, and a row with a
            // menu.
            if (dx > touchSlop && dx > dy && touchRow != null && touchRow.menuWidth > 0) {
                swipeState = SWIPE_X;
                // The list drops its own handling of this gesture (press, click, pull).
                cancelListTouch(ev);
            } else if (dx > touchSlop || dy > touchSlop) {
                swipeState = SWIPE_Y;
            }
        }
        return swipeState == SWIPE_X;
    }

    private void onMenuButtonClick(MenuRow row, int index) {
        // Without a listener the menu always closes.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.setOffset(0);
        }
    }

    /**
     * One list row: the adapter's view, and the menu just beyond its right edge. The offset moves
     * both to the left.
     */
    private final class MenuRow extends ViewGroup {

        View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        int menuWidth;
        /**
         * Kept between 0 and menuWidth.
         */
        int offset;
        int position;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        /**
         * The same view returned as convertView is kept as it is. The content goes in at index 0,
         * so the menu is drawn after it.
         */
        void setContent(View view) {
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }

        /**
         * Call only once per row: buttons and menuWidth add up on each call.
         */
        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(MenuRow.this, index);
                    }
                });
                menuView.addView(button,
                        new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
        }

        void setOffset(int newOffset) {
            offset = Math.max(0, Math.min(newOffset, menuWidth));
            // Children are moved at once without a new layout pass.
            placeChildren(getWidth(), getHeight());
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // The content height comes from its own LayoutParams, and the menu is forced to that
            // height.
            int contentHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, contentHeight));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren(r - l, b - t);
        }

        private void placeChildren(int width, int height) {
            // With width 1000, offset 200 and a 200 px menu, the content spans -200..800 and the
            // menu 800..1000.
            content.layout(-offset, 0, width - offset, height);
            menuView.layout(width - offset, 0, width - offset + menuWidth, height);
        }
    }

    /**
     * Hands the caller's adapter through, wrapping each of its row views in a {@link MenuRow}.
     */
    private final class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its menu and hands its old content back as convertView.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            // The position in the caller's adapter, with no headers counted.
            row.position = position;
            // A reused row always starts closed. If it was openRow, its zero offset makes
            // startGesture pass it by.
            row.setOffset(0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
