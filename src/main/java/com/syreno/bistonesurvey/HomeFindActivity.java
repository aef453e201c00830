/*
 * Shows a job search screen with a grid of hot terms and a list of past searches, and swaps to a
 * result list of positions when either one is tapped. The hot terms, past searches and positions
 * are built locally in code, and the salary choices come from a local database. The field lists
 * are created once and handed to their adapters, so later code refills those same lists and then
 * notifies the adapter. A vertical drag over the results slides the search header in or out. An
 * animation flag blocks new drags until the running slide ends. The education and salary headers
 * each open a bottom popup with a scroll wheel.
 */
package com.syreno.bistonesurvey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.HomeListViewAdapter;
import com.syreno.adapter.HotFindAdapter;
import com.syreno.adapter.RecordFindAdapter;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.view.WheelView;
import com.syreno.view.WheelView.OnWheelViewListener;
import com.framework.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class HomeFindActivity extends BaseActivity implements
		AnimationListener, OnClickListener {
	private GridView grvHot;

	private ListView lvOld;

	private ImageView img_title_right;
	private LinearLayout ly_find;
	private RelativeLayout rly_find_position;
	private RefreshListView lv_finfPosition;
	private View layout_search;
	/**
	 * Whether the search header is hidden; it is flipped just after a slide starts, so the
	 * animation callbacks already see the new state.
	 */
	private boolean mIsTitleHide = false;
	/**
	 * True while a header slide runs; dispatchTouchEvent skips all gesture tracking until
	 * onAnimationEnd clears it.
	 */
	private boolean mIsAnim = false;
	/**
	 * Pointer position from the last down or move event; each move compares against it and then
	 * overwrites it, so the 8-pixel thresholds apply per event, not to the whole drag.
	 */
	private float lastY = 0;
	private float lastX = 0;
	private List<PositionInfo> list_findPosition;
	private HomeListViewAdapter adapter_findPosition;

	private TextView tv_address;
	private TextView tv_education;
	private TextView tv_positionType;
	private TextView tv_salary;

	private View view_background;

	private HotFindAdapter adapterHot;
	private RecordFindAdapter adapterOld;

	private List<Map<String, String>> list_hotFind;
	private List<Map<String, String>> list_oldFind;
	
	
	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_home_find);
		img_title_right = (ImageView) findViewById(R.id.img_home_title_right2);
		grvHot = (GridView) findViewById(R.id.grv_hot_find);
		lvOld = (ListView) findViewById(R.id.lv_old_find);
		lv_finfPosition = (RefreshListView) findViewById(R.id.lv_homefind_position);
		ly_find = (LinearLayout) findViewById(R.id.ly_find1);
		rly_find_position = (RelativeLayout) findViewById(R.id.rly_find_position);

		layout_search = findViewById(R.id.layout_search);
		tv_address = (TextView) findViewById(R.id.tv_header_address);
		tv_education = (TextView) findViewById(R.id.tv_header_education);
		tv_positionType = (TextView) findViewById(R.id.tv_header_position);
		tv_salary = (TextView) findViewById(R.id.tv_header_salary);
		view_background = findViewById(R.id.view_background);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_home_title_bar2));
		// These list objects are shared with the adapters built below, so they must not be
		// replaced later, only cleared and refilled.
		list_hotFind = new ArrayList<>();
		list_oldFind = new ArrayList<>();
		list_findPosition = new ArrayList<>();
		img_title_right.setBackgroundResource(R.drawable.cancel_min);

		// Fills the hot and record lists before the adapters are attached, so the first layout
		// already shows 9 grid items and 3 record rows.
		getListWithHttp();

		adapter_findPosition = new HomeListViewAdapter(this,
				list_findPosition);
		// The third argument is passed as given; its meaning lies in HotFindAdapter.
		adapterHot = new HotFindAdapter(this, list_hotFind,0);
		adapterOld = new RecordFindAdapter(this, list_oldFind);

		lv_finfPosition.setAdapter(adapter_findPosition);
		grvHot.setAdapter(adapterHot);
		lvOld.setAdapter(adapterOld);
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		tv_salary.setOnClickListener(this);
		tv_education.setOnClickListener(this);
		img_title_right.setOnClickListener(this);
		grvHot.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a hot term hides the search panel and shows the result area; the tapped
				// position is not used, so every tap loads the same results.
				ly_find.setVisibility(View.GONE);
				rly_find_position.setVisibility(View.VISIBLE);
				// Clearing first keeps repeated taps from stacking up 10 more entries each time;
				// without it a second tap would show 20 rows.
				list_findPosition.clear();
				getPositionListWithHttp();
				adapter_findPosition.notifyDataSetChanged();

			}
		});

		lvOld.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					int position, long id) {
				// Same flow as a hot-term tap: show results, rebuild the 10 entries, then refresh
				// the adapter.
				ly_find.setVisibility(View.GONE);
				rly_find_position.setVisibility(View.VISIBLE);
				list_findPosition.clear();
				getPositionListWithHttp();
				adapter_findPosition.notifyDataSetChanged();

			}
		});

		lv_finfPosition.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen with only the "NORMAL" tag; the tapped row's data is not
				// put in the intent.
				Intent intent = new Intent(HomeFindActivity.this,
						QuickPositionDetailsActivity.class);
				intent.putExtra("TAG", "NORMAL");
				startActivity(intent);
			}
		});

	}

	/**
	 * 获得薪资新资金额
	 * 
	 * @param mSalarys
	 */
	private void getSalaryData(List<String> mSalarys) {
		// Reads each salary row by column index, with column 0 as the id and column 1 as the name,
		// into a two-column array sized by the cursor's row count.
		MyDatabase myDB = new MyDatabase(this);
		Cursor cSalarys = myDB.getSalarys();

		int recordsS = cSalarys.getCount();
		String[][] salarys = new String[recordsS][2];

		for (int j = 0; j < recordsS; j++) {
			salarys[j][0] = cSalarys.getString(0);
			salarys[j][1] = cSalarys.getString(1);
			cSalarys.moveToNext();
		}

		// Only column 1 reaches mSalarys, so the wheel shows one name per row in cursor order; a
		// null name is still added as a null entry.
		for (int i = 0; i < recordsS; i++) {
			Map<String, String> map = new HashMap<String, String>();

			if (salarys[i][1] != null) {
				map.put("idS", salarys[i][0]);
				map.put("nameS", salarys[i][1]);
			}

			mSalarys.add(salarys[i][1]);
		}

	}

	/**
	 * Builds the entries locally with no network call: 9 hot maps under "hot_name" and 3 record
	 * maps under "old_name", each text ending in its loop index, 0 to 8 and 0 to 2.
	 */
	private void getListWithHttp() {
		for (int i = 0; i < 9; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("hot_name", "热门" + i);
			list_hotFind.add(map);
		}
		for (int i = 0; i < 3; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("old_name", "搜索记录" + i);
			list_oldFind.add(map);
		}

	}

	/**
	 * Appends 10 PositionInfo entries that differ only in the index added to city, company name
	 * and title; each gets the same 6 welfare maps under the "position_welfare" key.
	 */
	private void getPositionListWithHttp() {
		for (int y = 0; y < 10; y++) {
			PositionInfo info = new PositionInfo();
			info.setCity("北京" + y);
			info.setCompany_logo("baidui.com");
			info.setCompany_name("乐易考大会卡鹤顶红多个" + y);
			info.setEducation("本科");
			info.setFull_time("全职");
			info.setPosition_title("高级财务贵库好看空号" + y);
			info.setSalary("5k-8k");
			List<Map<String, String>> list_welfare = new ArrayList<Map<String, String>>();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("position_welfare", "五险一金");
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("position_welfare", "交通补助");
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("position_welfare", "餐补");
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("position_welfare", "股票期权");
			Map<String, String> map5 = new HashMap<String, String>();
			map5.put("position_welfare", "上市公司");
			Map<String, String> map6 = new HashMap<String, String>();
			map6.put("position_welfare", "公司气氛好");
			list_welfare.add(map1);
			list_welfare.add(map2);
			list_welfare.add(map3);
			list_welfare.add(map4);
			list_welfare.add(map5);
			list_welfare.add(map6);
			info.setInsureList(list_welfare);

			list_findPosition.add(info);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is passed to the children first, so lists still scroll and get clicks; the
		// code below only watches the gesture.
		super.dispatchTouchEvent(ev);
		if (!mIsAnim) {
			int action = ev.getAction();
			float moveX = ev.getX();
			float moveY = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = moveY;
				lastX = moveX;
				break;
			case MotionEvent.ACTION_MOVE:
				float distanceY = Math.abs(moveY - lastY);
				float distanceX = Math.abs(moveX - lastX);
				// True when the finger moves down the screen, because Y grows downward.
				boolean shoudHideTitle = moveY > lastY ? true : false;
				lastY = moveY;
				lastX = moveX;
				// Example: last Y 300, new Y 288, X shift 3 gives distanceY 12 and distanceX 3;
				// the finger moved up and the header is shown, so the hide slide starts.
				if (distanceX < 8 && distanceY > 8 && !mIsTitleHide
						&& !shoudHideTitle) {
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.push_top_in);
					animation.setAnimationListener(this);
					layout_search.startAnimation(animation);

				} else if (distanceX < 8 && distanceY > 8 && mIsTitleHide
						&& shoudHideTitle) {
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.push_top_out);
					animation.setAnimationListener(this);
					layout_search.startAnimation(animation);
				} else {
					// Any other move leaves the header and both flags alone.
					break;
				}

				// Flipped right after the slide starts, so onAnimationStart and onAnimationEnd
				// read the state the header is moving toward.
				mIsTitleHide = !mIsTitleHide;
				mIsAnim = true;
				break;
			}
		}
		return false;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The header must be visible for either slide to be seen, including a hide slide that
		// starts from the GONE state.
		layout_search.setVisibility(View.VISIBLE);
		// When hiding, the list's top margin drops to 0 so it fills the space the header leaves.
		if (mIsTitleHide) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lv_finfPosition
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lv_finfPosition.setLayoutParams(lp);
		} else {
			// When showing, the header's margins are reset and the list is pushed down by the
			// find_search dimension so the header does not cover it.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_search
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			layout_search.setLayoutParams(lp);
			lp = (RelativeLayout.LayoutParams) lv_finfPosition
					.getLayoutParams();
			lp.setMargins(
					0,
					(int) getResources().getDimensionPixelSize(
							R.dimen.find_search), 0, 0);
			lv_finfPosition.setLayoutParams(lp);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only a hide slide ends with the header GONE; after a show slide it stays visible.
		if (mIsTitleHide)
			layout_search.setVisibility(View.GONE);

		// Clearing the flag lets dispatchTouchEvent track drags again.
		mIsAnim = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_header_education:
			// The up arrow and title color mark the education filter as open until its popup's
			// dismiss listener restores them.
			tv_education.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.up_arrows), null, null, null);
			tv_education.setTextColor(getResources().getColor(
					R.color.title_bar));

			final List<String> mEds = new ArrayList<>();
			// Five fixed choices; index 3 is passed to setSeletion below.
			final String[] education = new String[] { "不限", "大专", "本科",
				"博士", "硕士" };

			View outerView1 = LayoutInflater.from(this).inflate(
					R.layout.scroll_selector_view, null);
			((TextView) outerView1.findViewById(R.id.tv_pop_title))
					.setText("学历要求");
			WheelView wv1 = (WheelView) outerView1
					.findViewById(R.id.wheel_view_wv);
			wv1.setOffset(2);
			wv1.setItems(Arrays.asList(education));
			wv1.setSeletion(3);
			wv1.setOnWheelViewListener(new OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// The picked item is only logged; no filter is applied to the result list.
					Log.d("find", "[Dialog]selectedIndex: "
							+ selectedIndex + ", item: " + item);
				}
			});

			// Full width and 230dp high, converted to pixels for this device; true makes the popup
			// focusable.
			PopupWindow popWindowq1 = new PopupWindow(
					outerView1,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					PixelUtils.dip2px(this, 230), true);
			// A background drawable is set on the popup as well as focus.
			popWindowq1.setBackgroundDrawable(new BitmapDrawable());
			popWindowq1.setFocusable(true);
			// Anchored to the bottom center of the result area's root view.
			popWindowq1.showAtLocation(
					(View) findViewById(R.id.rly_find_position),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// The overlay view stays visible until the dismiss listener hides it again.
			view_background.setVisibility(View.VISIBLE);
			popWindowq1.setOnDismissListener(new popEduDismissListener());
			break;
		case R.id.tv_header_salary:
			tv_salary.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.up_arrows), null, null, null);
			tv_salary.setTextColor(getResources().getColor(R.color.title_bar));

			List<String> mss = new ArrayList<>();
			// Builds the wheel items from the database each time the popup opens.
			getSalaryData(mss);

			View outerView = LayoutInflater.from(this).inflate(
					R.layout.scroll_selector_view, null);
			((TextView) outerView.findViewById(R.id.tv_pop_title))
					.setText("薪酬要求");
			WheelView wv = (WheelView) outerView
					.findViewById(R.id.wheel_view_wv);
			wv.setOffset(2);
			wv.setItems(mss);
			// Index 3 is passed as the start selection, so this expects at least four salary rows.
			wv.setSeletion(3);
			wv.setOnWheelViewListener(new OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					Log.d("find", "[Dialog]selectedIndex: "
							+ selectedIndex + ", item: " + item);
				}
			});

			PopupWindow popWindowq2 = new PopupWindow(
					outerView,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					PixelUtils.dip2px(this, 230), true);
			popWindowq2.setBackgroundDrawable(new BitmapDrawable());
			popWindowq2.setFocusable(true);
			popWindowq2.showAtLocation(
					(View) findViewById(R.id.rly_find_position),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			view_background.setVisibility(View.VISIBLE);
			// Its own dismiss listener restores the salary header, not the education one.
			popWindowq2.setOnDismissListener(new poponDismissListener());
			break;

		case R.id.img_home_title_right2:
			// The title's right button closes the screen.
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Undoes the education popup's open state: down arrow, faded color and hidden overlay.
	 */
	class popEduDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			tv_education.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.down_arrows), null,
					null, null);
			tv_education.setTextColor(getResources().getColor(
					R.color.trans_five_black));
			view_background.setVisibility(View.GONE);

		}

	}

	/**
	 * Salary twin of popEduDismissListener, resetting tv_salary and hiding the overlay.
	 */
	class poponDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			tv_salary.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.down_arrows), null, null, null);
			tv_salary.setTextColor(getResources().getColor(
					R.color.trans_five_black));
			view_background.setVisibility(View.GONE);
		}

	}

}
