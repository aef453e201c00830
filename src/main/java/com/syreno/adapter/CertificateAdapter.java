package com.syreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of the oldest résumé lists: each row a map with a "title" line and a "detail" line
 * (a certificate's name; an education's school and period; ...). The detail line hides when empty.
 */
public class CertificateAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The list is held as given. Change it, then call notifyDataSetChanged.
	 */
	private final List<Map<String, String>> rows;

	public CertificateAdapter(Context context, List<Map<String, String>> rows) {
		this.inflater = LayoutInflater.from(context);
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a reused view keeps its old texts until both are set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.a_resume_item, parent, false);
		}
		Map<String, String> row = rows.get(position);
		((TextView) convertView.findViewById(R.id.a_item_title)).setText(row.get("title"));
		TextView detail = (TextView) convertView.findViewById(R.id.a_item_detail);
		String text = row.get("detail");
		detail.setText(text);
		// Visibility is set either way because a recycled row may still be hidden from an earlier
		// empty detail.
		detail.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
