package com.syreno.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list for use inside a ScrollView: a vertical LinearLayout that holds one child for each of its
 * adapter's rows, rebuilt when the adapter's data change, and reports a tap on a row.
 */
public class BestListView extends LinearLayout {

	public interface MyOnItemClickListener {
		void onItemClick(ViewGroup parent, View view, int position, Object id);
	}

	private BaseAdapter adapter;
	private MyOnItemClickListener listener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public BestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// The old adapter is unregistered so its changes stop rebuilding this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must not be null: it is registered and read at once.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(MyOnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		// Every change rebuilds all rows with no recycled views, so the cost grows with the row
		// count.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View row = adapter.getView(i, null, this);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener is read at tap time, so one set after fill still applies.
						// The last argument is the adapter's item, not an id.
						listener.onItemClick(BestListView.this, row, position, adapter.getItem(position));
					}
				}
			});
			addView(row);
		}
	}
}
