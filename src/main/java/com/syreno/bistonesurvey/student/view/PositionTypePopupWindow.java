package com.syreno.bistonesurvey.student.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.bean.CityBean;
import com.syreno.bistonesurvey.student.ui.adapter.FindExpandableAdapter;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;
import com.syreno.bistonesurvey.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup for picking job types from the type/sub-type tree (table t_job_type), with the
 * current picks shown as removable tags in a flow layout. Built like SelectCityPopupWindow.
 */
public class PositionTypePopupWindow extends PopupWindow {

	private TextView tvCancel, tvOk;
	View mMenuView;

	/**
	 * One entry per top-level job type, each holding its sub-types; filled once in the constructor.
	 */
	List<CityBean> listType = new ArrayList<CityBean>();
	TextView tvCount;
	ImageView imgUp;
	private ExpandableListView lv;
	FlowLayout flyPosition;
	/**
	 * Names of already chosen types; a sub-type whose name matches one of these starts checked and
	 * gets a tag.
	 */
	private List<String> positions = new ArrayList<String>();
	/**
	 * Tag views now in the flow layout; its size is what tvCount shows. The view id of each tag is
	 * the type's id.
	 */
	List<TextView> listTextView = new ArrayList<TextView>();
	FindExpandableAdapter adapterPosition;
	/**
	 * True while the tag area is collapsed; the arrow click flips it.
	 */
	boolean status = false;

	public PositionTypePopupWindow(Activity context, OnClickListener itemsOnClick, OnClickListener listenerOk, List<String> positions) {
		super(context);
		// Must be set before the types are read below, since sub-type loading checks each name
		// against it. The caller's list is kept, not copied.
		this.positions = positions;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_position_type, null);
		tvCancel = (TextView) mMenuView.findViewById(R.id.city_cancle);
		tvOk = (TextView) mMenuView.findViewById(R.id.city_sure);
		tvCount = (TextView) mMenuView.findViewById(R.id.tvCount);
		imgUp = (ImageView) mMenuView.findViewById(R.id.imgUp);
		lv = (ExpandableListView) mMenuView.findViewById(R.id.lvPositionType);
		flyPosition = (FlowLayout) mMenuView.findViewById(R.id.flyPosition);
		// Loading the types also creates the tags of the types already chosen.
		getTypeListFromDB(context);
		// At this point the count is the number of tags made for the already chosen types.
		tvCount.setText(listTextView.size() + "");
		// The adapter gets the same type list, tag list, flow layout and counter that this window
		// updates.
		adapterPosition = new FindExpandableAdapter(context, listType, flyPosition, listTextView, tvCount);
		lv.setAdapter(adapterPosition);
		adapterPosition.notifyDataSetChanged();

		imgUp.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Up arrow while the tags are shown, down arrow while they are hidden.
				if (status) {
					status = false;
					imgUp.setImageResource(R.drawable.sz_up);
					flyPosition.setVisibility(View.VISIBLE);
				} else {
					status = true;
					imgUp.setImageResource(R.drawable.sz_down);
					flyPosition.setVisibility(View.GONE);
				}
			}
		});
		tvCancel.setOnClickListener(itemsOnClick);
		tvOk.setOnClickListener(listenerOk);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key input and the back key closes it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
		this.setBackgroundDrawable(dw);
		// A release above the top of ll_popup closes the window.
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// getTop and getY are both relative to mMenuView, so they can be compared
				// directly.
				int height = mMenuView.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch is consumed, so nothing under the popup receives it.
				return true;
			}
		});
	}

	/**
	 * Builds one tag (12dip text, 10dip side and 3dip top/bottom padding, 3dip margins), adds it
	 * to the flow layout and records it in listTextView.
	 */
	private void addTextViewLable(Activity context, String itemName, int id, OnClickListener listener, FlowLayout fly) {
		TextView textView = new TextView(context);
		textView.setText(itemName);
		// The tag's view id is the type's id, which callers of getListTextView can read back.
		textView.setId(id);
		textView.setOnClickListener(listener);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textView.setClickable(true);
		textView.setFocusable(true);
		textView.setGravity(Gravity.CENTER);
		float density = context.getResources().getDisplayMetrics().density;
		// Rounded to the nearest pixel: at density 2, 3dip gives 6 px and 10dip gives 20 px.
		int pm00 = (int) (3 * density + 0.5f);
		int pm01 = (int) (10 * density + 0.5f);
		textView.setPadding(pm01, pm00, pm01, pm00);
		textView.setBackgroundResource(R.drawable.shape_tv_find_lbab);
		textView.setTextColor(context.getResources().getColor(R.color.gray_deep));

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(pm00, pm00, pm00, pm00);
		fly.addView(textView, textParams);
		listTextView.add(textView);
	}

	/**
	 * Reads the top-level job types as (id, name) and, for each, its sub-types.
	 */
	private void getTypeListFromDB(Activity context) {
		MyDatabase helper = new MyDatabase(context);
		Cursor cursor = helper.getPositionTypeList();
		// An empty result leaves the cursor after the last row, so the loop does not run.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Column 0 is the id, column 1 the name.
			String typeId = cursor.getString(0);
			String typeName = cursor.getString(1);
			// Sub-types are looked up by the type's name, not its id.
			listType.add(new CityBean(typeName, typeId, getSubTypeFromDB(typeName, context)));
			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Reads the sub-types of one job type as (id, name); those named in positions start checked
	 * and get a tag.
	 */
	private ArrayList<ProvinceBean> getSubTypeFromDB(String typeName, Activity context) {
		ArrayList<ProvinceBean> subTypes = new ArrayList<ProvinceBean>();
		MyDatabase helper = new MyDatabase(context);
		Cursor cursor = helper.getPositionList2(typeName);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String subTypeId = cursor.getString(0);
			String subTypeName = cursor.getString(1);
			boolean isChecked = false;
			for (int i = 0; i < positions.size(); i++) {
				// Each matching entry adds one tag, so a name listed twice in positions gets two
				// tags.
				if (subTypeName.equals(positions.get(i))) {
					isChecked = true;
					// Sub-type ids must be integer strings; parseInt throws otherwise.
					addTextViewLable(context, subTypeName, Integer.parseInt(subTypeId), new OnClickListener() {

						// Removing a tag unchecks every sub-type with that name, then drops the
						// tag and updates the count and list.
						public void onClick(View v) {
							TextView tv = (TextView) v;
							String name = tv.getText().toString();
							for (int i = 0; i < listType.size(); i++) {
								for (int j = 0; j < listType.get(i).getCityList().size(); j++) {
									ProvinceBean bean = listType.get(i).getCityList().get(j);
									if (bean.getName().equals(name)) {
										bean.setChecked(false);
									}
								}
							}
							flyPosition.removeView(tv);
							for (int i = 0; i < listTextView.size(); i++) {
								if (listTextView.get(i).getText().toString().equals(name)) {
									listTextView.remove(i);
								}
							}
							// Count and list are refreshed after the removal so the shown number
							// and checks match the tags.
							tvCount.setText(listTextView.size() + "");
							adapterPosition.notifyDataSetChanged();
						}
					}, flyPosition);
				}
			}
			subTypes.add(new ProvinceBean(Integer.parseInt(subTypeId), subTypeName, isChecked));
			cursor.moveToNext();
		}
		cursor.close();
		return subTypes;
	}

	/**
	 * Returns the live list, so callers see tags added or removed later.
	 */
	public List<TextView> getListTextView() {
		return listTextView;
	}
}
