package com.syreno.view;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.database.MyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with a cancel/OK bar over one or two wheels. Kind 2 shows the caller's items on one
 * wheel (offset 2, fourth item preset) and hands turns to the caller's listener; kind 3 picks a
 * province and one of its cities, kind 4 an industry group and one of its industries, both from
 * the reference database. The bar's tv_cancel and tv_ok go to the caller's click listener, which
 * reads the picked ids from here.
 */
public class ChoosePopupWindow extends PopupWindow {

	private final MyDatabase db;
	private final int kind;
	private WheelView wvFirst, wvSecond;
	private final List<String> firstIds = new ArrayList<String>();
	private final List<String> secondIds = new ArrayList<String>();

	public ChoosePopupWindow(Activity context, OnClickListener itemsOnClick, int kind, List<String> items,
			WheelView.OnWheelViewListener listener) {
		super(context);
		this.kind = kind;
		// Each popup opens its own MyDatabase.
		db = new MyDatabase(context);
		View view = context.getLayoutInflater().inflate(R.layout.popup_choose, null);
		view.findViewById(R.id.tv_cancel).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.tv_ok).setOnClickListener(itemsOnClick);
		wvFirst = (WheelView) view.findViewById(R.id.wv_choose_first);
		wvSecond = (WheelView) view.findViewById(R.id.wv_choose_second);
		if (kind == 2) {
			wvSecond.setVisibility(View.GONE);
			wvFirst.setOffset(2);
			wvFirst.setItems(items);
			// Presets the fourth item, own index 3, in the middle.
			wvFirst.setSeletion(3);
			wvFirst.setOnWheelViewListener(listener);
		} else {
			wvFirst.setOffset(1);
			wvSecond.setOffset(1);
			// Kind 3 reads provinces, any other kind industry groups. ids and names are filled in
			// the same order.
			wvFirst.setItems(read(kind == 3 ? db.getProvinces() : db.getIndustrySort(), firstIds));
			// The second wheel starts with the first row's children.
			fillSecond(0);
			wvFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// The index includes the wheel's offset of 1, so one less is the row's own
					// index.
					fillSecond(selectedIndex - 1);
				}
			});
		}
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background closes on Back or a touch outside.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
	}

	private void fillSecond(int first) {
		// With no first rows there is no id to look up, and the empty id is passed.
		String id = firstIds.isEmpty() ? "" : firstIds.get(first);
		wvSecond.setItems(read(kind == 3 ? db.getCities(id) : db.getIndustryList(id), secondIds));
	}

	/** Reads (id, name) rows into ids and returns the names. */
	private static List<String> read(Cursor cursor, List<String> ids) {
		List<String> names = new ArrayList<String>();
		ids.clear();
		// On an empty cursor isAfterLast is already true, so no rows are added.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ids.add(cursor.getString(0));
			names.add(cursor.getString(1));
			cursor.moveToNext();
		}
		// The cursor is closed here; every call reads a fresh one.
		cursor.close();
		return names;
	}

	private static String pick(List<String> ids, WheelView wheel) {
		int index = wheel.getSeletedIndex();
		// An index outside the rows that were read gives the empty id.
		return index >= 0 && index < ids.size() ? ids.get(index) : "";
	}

	public String getProvinceId() {
		return pick(firstIds, wvFirst);
	}

	public String getCityId() {
		return pick(secondIds, wvSecond);
	}

	/**
	 * Kinds 3 and 4 share the second wheel; what this id means depends on the kind.
	 */
	public String getIndustryId() {
		return pick(secondIds, wvSecond);
	}

	/** Kind 2 over the position names (t_sys_position, in its order): the picked row's id. */
	public String getPositionId() {
		List<String> ids = new ArrayList<String>();
		// The list is read again on each call, so it must match the wheel's items row for row.
		read(db.getPositionList(), ids);
		return pick(ids, wvFirst);
	}
}
