package com.syreno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for the next page when its last row comes into view, once per page:
 * after onLoadMore it waits for finishLoad. A page shorter than the page size means there is no
 * more to load. The refresh listener is kept for the screen that sets it.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	/** Told when the list is to start again from its first page. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnLoadListener onLoadListener;
	private OnRefreshListener onRefreshListener;
	private int pageSize = 10;
	private boolean loading;
	private int lastCount;

	public AutoListView(Context context) {
		super(context);
		init();
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		setOnScrollListener(this);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * The page asked for has arrived (or failed): the next one may be asked for. A page that the
	 * list did not ask for (the first, after a refresh) starts its count again.
	 */
	public void finishLoad() {
		// Only a load the list asked for keeps lastCount; any other load resets it, so the same
		// total may ask again.
		lastCount = loading ? lastCount : 0;
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// a new drag by the user may ask again for a page that did not come
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			lastCount = 0;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing happens until the last row is visible, a listener is set and no page is loading.
		if (onLoadListener == null || loading || totalItemCount == 0
				|| firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		// a short last page, or nothing new since the last request in this drag: no more pages
		if (totalItemCount % pageSize != 0 || totalItemCount == lastCount) {
			return;
		}
		// loading is set before the callback, so a scroll event during onLoadMore cannot ask
		// twice.
		loading = true;
		lastCount = totalItemCount;
		onLoadListener.onLoadMore();
	}
}
