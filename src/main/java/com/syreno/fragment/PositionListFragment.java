/*
 * Shows a paged list of the jobs at one fair, loaded through a UserBusines request with code 205
 * that sends the fair id from the arguments plus five filter ids. Four header buttons open
 * ChoosePopupWindow pickers. Each picker's OK handler stores a filter id, resets to page 1 and
 * fetches again. The wheel listeners only record the label that is currently picked, and the
 * education and type OK handlers turn that label into an id. The success callback parses a JSON
 * array into PositionInfo rows, replacing the list on page 1 and appending on later pages; a page
 * of exactly 10 rows allows load-more to continue. Dragging the list slides the filter bar in or
 * out, and initUI must run before initData and setViewListener because both use the views it looks
 * up.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.syreno.adapter.PositionListAdapter;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairPositionDetailsActivity;
import com.syreno.busines.UserBusines;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.view.ChoosePopupWindow;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.bistonesurvey.view.RefreshListView.OnRefreshListener;
import com.syreno.view.WheelView.OnWheelViewListener;
import com.framework.project.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 职位列表页
 */
@SuppressLint("NewApi")
public class PositionListFragment extends BaseFragment implements
		AnimationListener, OnClickListener {

	/**
	 * Flips each time a slide starts, so inside onAnimationStart and onAnimationEnd true means the
	 * bar is being hidden.
	 */
	private boolean mIsTitleHide = false;// 搜索框是否隐藏
	/**
	 * Set when a slide starts from a touch and cleared in onAnimationEnd; while it is true,
	 * onTouch ignores every event.
	 */
	private boolean mIsAnim = false;// 是否正执行着动画
	/**
	 * Updated on ACTION_DOWN and on every ACTION_MOVE, so the deltas measure movement since the
	 * previous event, not the whole drag.
	 */
	private float lastX = 0;
	private float lastY = 0;
	/**
	 * One list instance is kept for the adapter and cleared or refilled in place, so
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<PositionInfo> listP;
	private PositionListAdapter adapterP;
	private RefreshListView lvP;
	private PositionInfo info;
	private LinearLayout ly_noP;
	/**
	 * True only after a page that returned exactly 10 rows.
	 */
	private boolean canLoadMoreP;
	/**
	 * The filter ids below are sent as they are, so each one goes out as an empty string until a
	 * picker sets it.
	 */
	private String provinceId = "";// 省默认为空
	private String cityId = "";// 市默认为空
	private String positionId = "";// 职位默认为空
	private String eduId = "";// 学历默认为空
	private String typeId = "";// 职位类别默认为空

	/**
	 * One-based page. Load-more raises it before requesting, and a failed request lowers it again.
	 */
	private int pageP = 1;

	// 搜索按钮
	private TextView tv_positionaddress;// 地区
	private TextView tv_positioneducation;// 学历
	private TextView tv_positionname;// 岗位
	private TextView tv_positiontype;// 类别
	private LinearLayout selectView;// 筛选按钮父容器
	// PopupWindow对象
	private ChoosePopupWindow cityPopu;
	private ChoosePopupWindow eduPopu;
	private ChoosePopupWindow positionPopu;
	private ChoosePopupWindow typePopu;

	private List<Map<String, String>> positionMap;
	/**
	 * These hold the label the wheel last reported. Each picker presets its own field to the list
	 * entry at index 3 before the wheel reports anything.
	 */
	private String position;// 职位名称
	private String edu;// 学历名称
	private String type;// 类型名称

	private View layout_positionsearch;

	public View getLayout_positionsearch() {
		return layout_positionsearch;
	}

	public void setLayout_positionsearch(View layout_positionsearch) {
		this.layout_positionsearch = layout_positionsearch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.layout_fragment_positionlist, container, false);
		return rootView;
	}

	@Override
	public void initData() {
		super.initData();
		// The list must exist before the request starts, because the success callback clears and
		// fills it; the adapter wraps this same instance.
		listP = new ArrayList<PositionInfo>();
		getPositionListWithHttp();

		adapterP = new PositionListAdapter(getActivity(), listP);
		lvP.setAdapter(adapterP);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initUI() {
		super.initUI();
		// Views are looked up through the activity rather than this fragment's root, so these ids
		// must resolve within the activity's view tree.
		lvP = (RefreshListView) getActivity().findViewById(
				R.id.lv_fragment_positionlist);
		selectView = (LinearLayout) getActivity().findViewById(
				R.id.layout_positionsearch);
		tv_positionaddress = (TextView) getActivity().findViewById(
				R.id.tv_header_positionaddress);
		tv_positioneducation = (TextView) getActivity().findViewById(
				R.id.tv_header_positionedu);
		tv_positionname = (TextView) getActivity().findViewById(
				R.id.tv_header_position);
		tv_positiontype = (TextView) getActivity().findViewById(
				R.id.tv_header_positiontype);
		ly_noP = (LinearLayout) getActivity().findViewById(
				R.id.ly_position_no_record);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 106 from a started activity hides the filter bar and zeroes the list's
		// top margin, which is the same layout onHiddenChanged restores.
		if (resultCode == 106) {
			selectView.setVisibility(View.GONE);
			LayoutParams lp = (LayoutParams) lvP.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lvP.setLayoutParams(lp);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void setViewListener() {
		super.setViewListener();
		tv_positionaddress.setOnClickListener(this);
		tv_positioneducation.setOnClickListener(this);
		tv_positionname.setOnClickListener(this);
		tv_positiontype.setOnClickListener(this);

		lvP.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						FairPositionDetailsActivity.class);
				// The clicked position is shifted down by one, so list position 1 maps to listP
				// index 0; an empty list opens nothing.
				if (listP.size() > 0) {
					intent.putExtra("pfair_id", getArguments().getString(
							"fairid"));
					intent.putExtra("pent_job_id",
							listP.get(position - 1).getIdP());
					// Request code 105 is passed here, but onActivityResult checks only the result
					// code.
					startActivityForResult(intent, 105);
				}
			}
		});

		lvP.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a slide runs, all touches are skipped. Returning false in every case lets
				// the list still scroll and take clicks.
				if (!mIsAnim) {
					float dY = 0;
					float dX = 0;
					boolean down = false;
					int action = event.getAction();
					float x = event.getX();
					float y = event.getY();

					switch (action) {
					case MotionEvent.ACTION_DOWN:
						lastY = y;
						lastX = x;
						break;
					case MotionEvent.ACTION_MOVE:
						// Example: a move from y=300 to y=280 with x changing by 3 gives dY=20 and
						// dX=3 and counts as upward. If the bar is shown, push_top_in starts and
						// mIsTitleHide becomes true.
						dY = Math.abs(y - lastY);
						dX = Math.abs(x - lastX);

						if (y > lastY) {
							down = true;// down
						} else {
							down = false;// up
						}
						lastY = y;
						lastX = x;

						// Both limits are strict, so dY must be above 8 and dX below 8. An upward
						// drag hides a shown bar, and a downward drag shows a hidden one.
						if (dX < 8 && dY > 8 && !mIsTitleHide && !down) {
							Animation anim = AnimationUtils.loadAnimation(
									getActivity(), R.anim.push_top_in);
							anim.setAnimationListener(PositionListFragment.this);
							selectView.startAnimation(anim);
						} else if (dX < 8 && dY > 8 && mIsTitleHide && down) {
							Animation anim = AnimationUtils.loadAnimation(
									getActivity(), R.anim.push_top_out);
							anim.setAnimationListener(PositionListFragment.this);
							selectView.startAnimation(anim);
						} else {
							// Leaving here skips the flip below, so neither the state nor the
							// animation flag changes.
							break;
						}
						// The animation callbacks run after this flip, so they read the new state.
						mIsTitleHide = !mIsTitleHide;
						mIsAnim = true;
						break;

					default:
						break;
					}
				}
				return false;
			}
		});

		lvP.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Resetting to page 1 makes the success callback clear the list, so a
				// pull-to-refresh replaces the rows instead of appending them.
				pageP = 1;
				getPositionListWithHttp();

			}

			@Override
			public void onLoadMore() {
				// Without a full last page, no request is sent and only the loading footer is
				// ended.
				if (canLoadMoreP) {
					pageP++;
					getPositionListWithHttp();
				} else {
					lvP.onRefreshComplete(true);
				}
			}
		});
	}

	private void getPositionListWithHttp() {

		// All five filter keys are always sent, including empty ones.
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		// The fair id is read from the "fairid" argument, the same key the item click passes on as
		// pfair_id.
		requestMap.put("fair_id", getArguments().getString("fairid"));
		requestMap.put("page", String.valueOf(pageP));
		requestMap.put("city_id_1", provinceId);
		requestMap.put("city_id_2", cityId);
		requestMap.put("education_id", eduId);
		requestMap.put("work_type", typeId);
		requestMap.put("sys_position_id", positionId);
		requestMap.put("type", "stu_fair_job_list");
		// The callbacks below recognise this response only by code 205.
		business.setRequestCode(205);
		business.setMap(requestMap);
		business.startRequest();

	}

	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		switch (code) {
		case 205:
			try {
				// Clearing before parsing makes page 1, whether from the first load, a refresh or
				// a new filter, replace the old rows.
				if (pageP == 1) {
					listP.clear();
				}
				JSONArray array = new JSONArray(obj.toString());
				if (array.length() > 0) {
					// Example: 10 rows keep load-more on, and 7 rows turn it off. More than 10
					// rows leave the flag as it was.
					if (array.length() == 10) {
						canLoadMoreP = true;
					} else if (array.length() < 10) {
						canLoadMoreP = false;
					}
					// Each field is read by key. A missing key throws and jumps to the catch, and
					// rows added before that stay in listP.
					for (int i = 0; i < array.length(); i++) {
						info = new PositionInfo();
						info.setIdP(array.getJSONObject(i).getString("id"));
						info.setCompany_name(array.getJSONObject(i).getString(
								"name"));
						info.setCity(array.getJSONObject(i).getString("city_id_2"));
						info.setEducation(array.getJSONObject(i).getString(
								"education_id"));
						info.setFull_time(array.getJSONObject(i).getString(
								"work_type"));
						info.setPosition_title(array.getJSONObject(i)
								.getString("title"));
						info.setSalary(array.getJSONObject(i).getString("salary"));
						info.setIshot(array.getJSONObject(i).getString("is_hot"));
						info.setImgcount(array.getJSONObject(i).getString(
								"imgcount"));
						info.setFair_resum_status(array.getJSONObject(i)
								.getString("resumeapplystatus"));
						info.setFair_status(array.getJSONObject(i).getString(
								"fair_ent_position"));
						info.setCompany_logo(array.getJSONObject(i).getString(
								"logo_url"));
						// Empty benefit strings are dropped, so ["", "a"] becomes ["a"].
						List<String> list_welfare = new ArrayList<String>();
						JSONArray jsonArray = array.getJSONObject(i)
								.getJSONArray("benefit");
						for (int j = 0; j < jsonArray.length(); j++) {
							String benefit = jsonArray.getString(j);
							if (!benefit.equals("")) {
								list_welfare.add(benefit);
							}
						}
						info.setPosinsureList(list_welfare);
						listP.add(info);
					}
					adapterP.notifyDataSetChanged();
				} else {
					// An empty page stops load-more. Only on page 1 does it also switch to the
					// no-record view.
					canLoadMoreP = false;
					if (pageP == 1) {
						lvP.setVisibility(View.GONE);
						ly_noP.setVisibility(View.VISIBLE);
					}
				}

				// Visibility follows the total row count, so an empty later page still keeps
				// earlier rows on screen.
				if (listP.size() > 0) {
					lvP.setVisibility(View.VISIBLE);
					ly_noP.setVisibility(View.GONE);
				} else {
					lvP.setVisibility(View.GONE);
					ly_noP.setVisibility(View.VISIBLE);
				}
				lvP.onRefreshComplete(true);

			} catch (JSONException e) {
				e.printStackTrace();
				// The refresh state is ended here too, so a parse error does not leave the header
				// or footer spinning.
				lvP.onRefreshComplete(true);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onBusinessMsg(int code, String obj) {
		super.onBusinessMsg(code, obj);
		// A message for this request empties the list and shows the no-record view only on page 1.
		// pageP is not rolled back here, unlike in onBusinessFail.
		if (code == 205) {
			lvP.onRefreshComplete(true);

			if (pageP == 1) {
				listP.clear();
				adapterP.notifyDataSetChanged();
				lvP.setVisibility(View.GONE);
				ly_noP.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onBusinessFail(int code, Object obj) {
		super.onBusinessFail(code, obj);
		if (code == 205) {
			lvP.onRefreshComplete(true);
			// Undoing the increment makes the next load-more ask for the same page again. Example:
			// page 3 fails, pageP drops to 2, and the next load-more requests 3.
			if (pageP > 1) {
				pageP--;
			}
			// On failure the list is shown even when it holds no rows.
			lvP.setVisibility(View.VISIBLE);
			ly_noP.setVisibility(View.GONE);

		}
	}

	@Override
	public void setNetWork() {
		super.setNetWork();
		lvP.onRefreshComplete(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_header_positionaddress:// 地区
			// Each header button shows an up arrow and the title_bar color while its picker is
			// open. The dismiss listener and the OK/Cancel handlers put back the down arrow and
			// dim color.
			tv_positionaddress
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.up_arrows), null);
			tv_positionaddress.setTextColor(getResources().getColor(
					R.color.title_bar));
			// The city picker uses mode 3 with no list and no wheel listener. Its province and
			// city ids are read from the popup on OK.
			cityPopu = new ChoosePopupWindow(getActivity(), itemsCityOnClick, 3,
					null, null);
			cityPopu.showAtLocation(
					(View) getActivity().findViewById(R.id.fl_positionlist),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			cityPopu.setOnDismissListener(new popAddressDismissListener());
			break;
		case R.id.tv_header_positionedu:// 学历
			tv_positioneducation
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.up_arrows), null);
			tv_positioneducation.setTextColor(getResources().getColor(
					R.color.title_bar));
			getEduData();
			// The dismiss listener is set only after getEduData has created and shown the popup,
			// so the field is not null here.
			eduPopu.setOnDismissListener(new popPositioneduDismissListener());
			break;
		case R.id.tv_header_position:// 岗位
			tv_positionname
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.up_arrows), null);
			tv_positionname.setTextColor(getResources().getColor(
					R.color.title_bar));
			getPositionListFromDB();
			// Same order as education: the popup is created and shown first, then the listener is
			// attached.
			positionPopu.setOnDismissListener(new popPositionnameDismissListener());
			break;
		case R.id.tv_header_positiontype:// 类别
			tv_positiontype.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.up_arrows), null);
			tv_positiontype.setTextColor(getResources().getColor(
					R.color.title_bar));
			getPositionTypeData();
			typePopu.setOnDismissListener(new popPositiontypeDismissListener());

			break;
		}
	}

	// 地址pop关闭时间监听
	class popAddressDismissListener implements OnDismissListener{

		/**
		 * Runs on every dismissal, including a touch outside the popup, and restores the same look
		 * that OK and Cancel set.
		 */
		@Override
		public void onDismiss() {
			tv_positionaddress.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.down_arrows), null);
			tv_positionaddress.setTextColor(getResources().getColor(
					R.color.trans_five_black));
		}
		
	}
	
	// 学历pop关闭时间监听
	class popPositioneduDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			tv_positioneducation.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.down_arrows), null);
			tv_positioneducation.setTextColor(getResources().getColor(
					R.color.trans_five_black));
		}
		
	}
	
	// 岗位pop关闭时间监听
	class popPositionnameDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			tv_positionname.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.down_arrows), null);
			tv_positionname.setTextColor(getResources().getColor(
					R.color.trans_five_black));
		}
		
	}
	
	// 类别pop关闭时间监听
	class popPositiontypeDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			tv_positiontype.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.down_arrows), null);
			tv_positiontype.setTextColor(getResources().getColor(
					R.color.trans_five_black));
		}
		
	}
	/**
	 * 弹出岗位对话框
	 */
	private void getPositionListFromDB() {
		// 获取岗位名称数据
		List<String> positionList = new ArrayList<String>();
		// Rebuilt on every opening, pairing each name with its id from the same database row.
		positionMap = new ArrayList<Map<String, String>>();
		MyDatabase myDB = new MyDatabase(getActivity());
		// Rows are read from the cursor's current position and advanced with moveToNext once per
		// row, getCount times in all.
		Cursor school = myDB.getPositionList();

		for (int j = 0; j < school.getCount(); j++) {
			String id = school.getString(0);
			String name = school.getString(1);
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", name);
			map.put("id", id);
			positionMap.add(map);
			positionList.add(name);
			school.moveToNext();
		}
		// Only the label is preset here. positionId is set by the wheel listener or by the popup
		// on OK.
		position = positionList.get(3);
		positionPopu = new ChoosePopupWindow(getActivity(), itemsPositionOnClick,
				2, positionList, onPositionWheekListener);
		positionPopu.showAtLocation(
				(View) getActivity().findViewById(R.id.fl_positionlist),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}
	
	/**
	 * 弹出类别对话框
	 */
	private void getPositionTypeData() {
		// Index 3 is "全职", so pressing OK before the wheel reports a selection sends typeId "1".
		String[] typeArray = { "不限", "实习", "兼职", "全职" };
		List<String> typeList = Arrays.asList(typeArray);
		type = typeList.get(3);
		typePopu = new ChoosePopupWindow(getActivity(), itemsPositionTypeOnClick,
				2, typeList, onWorktypeWheekListener);
		typePopu.showAtLocation(
				(View) getActivity().findViewById(R.id.fl_positionlist),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}
	/**
	 * 弹出学历对话框
	 */
	private void getEduData() {
		// Index 3 is "硕士", so pressing OK before the wheel reports a selection sends eduId "3".
		String[] eduArray = { "不限", "专科", "本科", "硕士", "博士" };
		List<String> eduList = Arrays.asList(eduArray);
		edu = eduList.get(3);
		eduPopu = new ChoosePopupWindow(getActivity(), itemsEduOnClick,
				2, eduList, onEduWheekListener);
		eduPopu.showAtLocation(
				(View) getActivity().findViewById(R.id.fl_positionlist),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		// The bar is made visible at the start of both slides so that the movement can be seen.
		selectView.setVisibility(View.VISIBLE);

		// When hiding, only the list margin is zeroed. When showing, the bar's margin is reset and
		// the list is pushed down by the find_search dimension so the bar does not cover it.
		if (mIsTitleHide) {
			LayoutParams lp = (LayoutParams) lvP.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lvP.setLayoutParams(lp);
		} else {
			LayoutParams lp = (LayoutParams) selectView.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			selectView.setLayoutParams(lp);
			LayoutParams lp1 = (LayoutParams) lvP.getLayoutParams();
			lp1.setMargins(0,
					getResources().getDimensionPixelSize(R.dimen.find_search),
					0, 0);
			lvP.setLayoutParams(lp1);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Only a hide leaves the bar GONE at the end. Clearing mIsAnim lets the next drag start a
		// slide.
		if (mIsTitleHide) {
			selectView.setVisibility(View.GONE);
		}
		mIsAnim = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the bar is hidden and the list's top margin is zeroed.
		// mIsTitleHide is not changed here.
		if (!hidden) {
			selectView.setVisibility(View.GONE);
			LayoutParams lp = (LayoutParams) lvP.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lvP.setLayoutParams(lp);
		}
	}

	
	// 机会列表地址选择确定/取消
	private OnClickListener itemsCityOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				cityPopu.dismiss();
				tv_positionaddress.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
				tv_positionaddress.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			case R.id.tv_ok:
				// Both ids come from the popup. The page is reset, and the request is sent before
				// the popup closes.
				provinceId = cityPopu.getProvinceId();
				cityId = cityPopu.getCityId();
				pageP=1;
				getPositionListWithHttp();
				cityPopu.dismiss();
				
			
				tv_positionaddress.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
			tv_positionaddress.setTextColor(getResources().getColor(
					R.color.trans_five_black));;

				break;

			default:
				break;
			}

		}

	};

	// 机会列表职位选择确定/取消
	private OnClickListener itemsPositionOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				positionPopu.dismiss();
				tv_positionname.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
				tv_positionname.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			case R.id.tv_ok:
				// The popup's id replaces whatever the wheel listener stored in positionId.
				positionId = positionPopu.getPositionId();
				pageP=1;
				getPositionListWithHttp();
				positionPopu.dismiss();
				
			
				tv_positionname.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
				tv_positionname.setTextColor(getResources().getColor(
						R.color.trans_five_black));

				break;

			default:
				break;
			}

		}

	};
	
	// 学历确定/取消
	private OnClickListener itemsEduOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				eduPopu.dismiss();
				tv_positioneducation.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
				tv_positioneducation.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			case R.id.tv_ok:
				// OK sends one request per matched label. A label outside the five leaves eduId as
				// it was and sends nothing. The filtered list starts again at its first page.
				pageP = 1;
				if ("不限".equals(edu)) {
					eduId = "0";
					getPositionListWithHttp();
				} else if ("专科".equals(edu)) {
					eduId = "1";
					getPositionListWithHttp();
				} else if ("本科".equals(edu)) {
					eduId = "2";
					getPositionListWithHttp();
				} else if ("硕士".equals(edu)) {
					eduId = "3";
					getPositionListWithHttp();
				} else if ("博士".equals(edu)) {
					eduId = "4";
					getPositionListWithHttp();
				}
				eduPopu.dismiss();
				tv_positioneducation.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
			tv_positioneducation.setTextColor(getResources().getColor(
					R.color.trans_five_black));;
				break;
			default:
				break;
			}

		}

	};
	
	// 职位类别确定/取消
	private OnClickListener itemsPositionTypeOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				typePopu.dismiss();
				tv_positiontype.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
				tv_positiontype.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			case R.id.tv_ok:
				// "不限" sends an empty work_type, while "不限" for education sends "0". Like
				// education, the filtered list starts again at its first page.
				pageP = 1;
				if ("不限".equals(type)) {
					typeId = "";
					getPositionListWithHttp();
				} else if ("全职".equals(type)) {
					typeId = "1";
					getPositionListWithHttp();
				} else if ("兼职".equals(type)) {
					typeId = "2";
					getPositionListWithHttp();
				} else if ("实习".equals(type)) {
					typeId = "3";
					getPositionListWithHttp();
				}
				typePopu.dismiss();
				tv_positiontype.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(
								R.drawable.down_arrows), null);
			tv_positiontype.setTextColor(getResources().getColor(
					R.color.trans_five_black));;
				break;
			default:
				break;
			}

		}
	};

	private OnWheelViewListener onPositionWheekListener = new OnWheelViewListener() {
		@Override
		public void onSelected(int selectedIndex, String item) {
			// Logs every wheel change under the "find" tag.
			Log.d("find", "[Dialog]selectedIndex: " + selectedIndex
					+ ", item: " + item);
			position = item;
			// The id is the wheel index minus two, so index 5 gives "3".
			positionId = String.valueOf(selectedIndex - 2);

		}
	};
	private OnWheelViewListener onEduWheekListener = new OnWheelViewListener() {
		@Override
		public void onSelected(int selectedIndex, String item) {
			Log.d("find", "[Dialog]selectedIndex: " + selectedIndex
					+ ", item: " + item);
			// Only the label is kept; the id is chosen when OK is pressed.
			edu = item;
		}
	};

	private OnWheelViewListener onWorktypeWheekListener = new OnWheelViewListener() {
		@Override
		public void onSelected(int selectedIndex, String item) {
			Log.d("find", "[Dialog]selectedIndex: " + selectedIndex
					+ ", item: " + item);
			// Only the label is kept; the OK handler maps it to typeId.
			type = item;

		}
	};
}
