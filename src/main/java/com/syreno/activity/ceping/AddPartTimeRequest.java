/*
 * Acts as both the test list's adapter and the click listener for every row and reset button it
 * binds. Each call reads the list that ability_selected chooses, so flipping that flag and calling
 * notifyDataSetChanged switches the tab. Clicks find their test through a position stored in a tag
 * on the clicked view.
 */
package com.syreno.activity.ceping;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.bean.QuestionBean;

import java.util.List;

/**
 * The test list's rows, from the tab shown (ability or interest): title, description and how far
 * the user got. A row opens its start page, or its result once every question is answered; a
 * begun test offers to start again.
 */
class AddPartTimeRequest extends BaseAdapter implements View.OnClickListener {
	private final CePingList outer;

	AddPartTimeRequest(CePingList outer) {
		this.outer = outer;
	}

	private List<?> tests() {
		return outer.ability_selected ? outer.modelList1 : outer.modelList2;
	}

	@Override
	public int getCount() {
		return tests().size();
	}

	@Override
	public Object getItem(int position) {
		return tests().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(outer).inflate(R.layout.a_ceping_item, parent, false);
		}
		// Items must be QuestionBean. Progress 3 of total 10 reads "已答 3/10 题", and 10 of 10 shows
		// the finished text.
		QuestionBean bean = (QuestionBean) getItem(position);
		((TextView) convertView.findViewById(R.id.a_ceping_title)).setText(bean.title);
		((TextView) convertView.findViewById(R.id.a_ceping_description)).setText(bean.description);
		((TextView) convertView.findViewById(R.id.a_ceping_progress)).setText(
				bean.progress >= bean.total ? "已完成，查看结果" : "已答 " + bean.progress + "/" + bean.total + " 题");
		View reset = convertView.findViewById(R.id.a_ceping_reset);
		// The reset button shows only once at least one question is answered.
		reset.setVisibility(bean.progress > 0 ? View.VISIBLE : View.GONE);
		// The plain tag holds the position for reset taps and is rewritten on every bind, so
		// recycled views stay correct.
		reset.setTag(position);
		reset.setOnClickListener(this);
		// The row's position goes under the a_ceping_title key, which onClick reads back for row
		// taps.
		convertView.setTag(R.id.a_ceping_title, position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Reset taps are told apart by view id and hand the test id and position to the activity's
		// dialog.
		if (v.getId() == R.id.a_ceping_reset) {
			int position = (Integer) v.getTag();
			outer.showResetDialog(((QuestionBean) getItem(position)).id, position);
			return;
		}
		QuestionBean bean = (QuestionBean) getItem((Integer) v.getTag(R.id.a_ceping_title));
		Intent intent;
		// The total > 0 check keeps a test without questions on the start page. Progress 10 of 10
		// opens CepingResult with the id as a string.
		if (bean.total > 0 && bean.progress >= bean.total) {
			intent = new Intent(outer, CepingResult.class);
			intent.putExtra("QId", String.valueOf(bean.id));
		} else {
			intent = new Intent(outer, CePingBegin.class);
			// The bean travels whole as an extra, so it must be Serializable or Parcelable.
			intent.putExtra("QuestionBean", bean);
		}
		outer.startActivity(intent);
	}
}
