/*
 * Shows the companies taking part in one job fair as a paged, pull-to-refresh list, with address
 * and industry filters and a filter bar that slides away while scrolling. getListWithHttp sends
 * the fair id from the fragment arguments, the current page and the chosen filter ids. Replies
 * come back in onBusinessSucc, onBusinessMsg or onBusinessFail, tagged with the request code: 203
 * replaces the rows and 2201 appends the next page. Those callbacks fill the one list the adapter
 * shows, and keep page and canLoadMore in step for the next load-more. The touch listener starts
 * the bar animations, and mIsAnim blocks new gestures until onAnimationEnd clears it.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.CompanyListAdapter;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairCompanyDetailsActivity;
import com.syreno.busines.UserBusines;
import com.syreno.view.ChoosePopupWindow;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.framework.project.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 招聘会企业列表
 * 
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class CompanyListFragment extends BaseFragment implements
		Animation.AnimationListener, View.OnClickListener {
	// 用于判断是否进行动画
	private boolean mIsTitleHide = false, mIsAnim = false;
	// Finger position from the previous touch event; each move event updates it, so offsets are
	// measured per event, not from the first press.
	private float lastX = 0, lastY = 0;
	// 用于保存企业列表数据
	private ArrayList<Map<String, String>> list;
	// 动画
	private LinearLayout selectView;
	// Filter ids sent with every request; they stay empty strings until the user confirms a choice
	// in a popup.
	private String provinceId = "", cityId = "", industryId = "";
	// 自定义listview
	private RefreshListView lv;
	// adapter
	private CompanyListAdapter adapter;
	// One-based page number of the last page asked for; load-more raises it before the request,
	// and failure paths lower it again.
	private int page = 1;
	// True only when the last page returned exactly 10 rows, meaning more may follow.
	private boolean canLoadMore;
	// 地址选择弹出窗口
	private TextView tv_header_companyaddress, tv_header_companyindustry;
	// A new popup is built on each header click; the ok handlers read the chosen ids from that
	// same instance before dismissing it.
	private ChoosePopupWindow cityPopu, industryPopu;
	// Empty-state view, shown in place of the list whenever no company rows are held.
	private LinearLayout ly_no_company;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.layout_fragment_companylist, container, false);
		return rootView;
	}

	@Override
	public void initData() {
		super.initData();
		// 实例化保存企业数据的容器
		list = new ArrayList<Map<String, String>>();
		// Starts the first page with code 203, so the reply replaces any rows rather than
		// appending; lv must already be set by initUI.
		getListWithHttp(203);
		adapter = new CompanyListAdapter(getActivity(), list);
		lv.setAdapter(adapter);
	}

	@Override
	public void initUI() {
		super.initUI();
		// Views are looked up from the host activity rather than the inflated root, so the
		// activity must already hold this layout; initData and setViewListener both use lv, so
		// this must run first.
		lv = ((RefreshListView) getActivity().findViewById(
				R.id.lv_fragment_companylist));
		tv_header_companyaddress = (TextView) getActivity().findViewById(
				R.id.tv_header_companyaddress);
		tv_header_companyindustry = (TextView) getActivity().findViewById(
				R.id.tv_header_companyindustry);
		selectView = (LinearLayout) getActivity().findViewById(
				R.id.layout_companysearch);
		ly_no_company = (LinearLayout) getActivity()
				.findViewById(R.id.ly_company_no_record);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On result code 104 the filter bar is removed and the list moved back to the top edge,
		// the same layout as the hidden-bar state.
		if (resultCode == 104) {
			// 隐藏选择控件
			selectView.setVisibility(View.GONE);
			// 把listview的顶部边距去除
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lv
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lv.setLayoutParams(lp);
		}
	};

	@Override
	public void setViewListener() {
		super.setViewListener();
		tv_header_companyaddress.setOnClickListener(this);
		tv_header_companyindustry.setOnClickListener(this);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(getActivity(),
						FairCompanyDetailsActivity.class);
				// The click position is one ahead of the list index: position 1 opens list.get(0);
				// an empty list opens nothing.
				if (list.size() > 0) {
					// Passes the fair id from the arguments and the chosen row's id, and waits for
					// a result under code 103.
					intent.putExtra("cfair_id",
							getArguments().getString("fairid"));
					intent.putExtra("fair_ent_id",
							list.get(position - 1).get("id"));
					CompanyListFragment.this.startActivityForResult(intent,
							103);
				}
			}
		});
		lv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh goes back to page 1 with code 203, so the reply replaces the
				// rows instead of adding to them.
				page = 1;
				getListWithHttp(203);
			}

			@Override
			public void onLoadMore() {
				// With canLoadMore false no request is made and the footer simply stops loading;
				// otherwise page goes up by one and code 2201 appends the reply.
				if (canLoadMore) {
					page = page + 1;
					getListWithHttp(2201);
				} else {
					lv.onRefreshComplete(true);
				}
			}
		});

		// 触屏listview的时候的监听
		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 动画进行中时不处理
				if (mIsAnim)
					return false;
				// 获取动作
				int action = event.getAction();
				// 取得触点的最新坐标
				float currentX = event.getX();
				float currentY = event.getY();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// 保存和跟踪手指按下的位置
					lastY = currentY;
					lastX = currentX;
					break;
				case MotionEvent.ACTION_MOVE:
					// 是否触发了标题动画
					boolean needAnim = true;
					// 计算手指在X、Y方向的移动距离
					float offsetY = Math.abs(currentY - lastY), offsetX = Math
							.abs(currentX - lastX);
					// 手指是否向下移动
					boolean isDown = currentY > lastY ? true : false;
					// Saving the position before the checks means the next move event measures
					// only its own step.
					lastY = currentY;
					lastX = currentX;

					// 横向位移小于8像素且纵向位移大于8像素时：
					// 标题未隐藏且手指上滑则隐藏标题，标题已隐藏且手指下滑则显示标题
					if (offsetX < 8 && offsetY > 8 && !mIsTitleHide && !isDown) {
						Animation animation = AnimationUtils.loadAnimation(
								getActivity(), R.anim.push_top_in);
						animation
								.setAnimationListener(CompanyListFragment.this);
						selectView.startAnimation(animation);
						needAnim = true;

					} else if (offsetX < 8 && offsetY > 8 && mIsTitleHide
							&& isDown) {
						Animation animation = AnimationUtils.loadAnimation(
								getActivity(), R.anim.push_top_out);
						animation
								.setAnimationListener(CompanyListFragment.this);
						selectView.startAnimation(animation);
						needAnim = true;

					} else {
						needAnim = false;
					}
					if (needAnim) {
						// The state flips right after startAnimation, so onAnimationStart, which
						// the framework calls once the animation begins, already reads the new
						// value.
						mIsTitleHide = !mIsTitleHide;
						mIsAnim = true;
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event to the list, so scrolling and refreshing still
				// work while the bar moves.
				return false;
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getListWithHttp(int what) {
		// The request code is echoed back in the result callbacks, which is how they tell a reload
		// (203) from a next page (2201).
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("fair_id", getArguments().getString("fairid"));
		// Sends the page field as it stands, so callers set page before calling.
		map.put("page", page + "");
		map.put("city_id_1", provinceId);
		map.put("city_id_2", cityId);
		map.put("sys_industry_id", industryId);
		// 接口的访问类型，此处默认为： stu_fair_ent_list
		map.put("type", "stu_fair_ent_list");
		business.setRequestCode(what);
		business.setMap(map);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int what, Object json) {
		super.onBusinessSucc(what, json);
		switch (what) {
		case 203:
			try {
				// A reload drops all old rows first; rows are rebuilt from the reply, so a filter
				// change shows only matching companies.
				list.clear();
				JSONArray jsonArray = new JSONArray(json.toString());
				if (jsonArray.length() > 0) {
					// Pages hold 10 rows. Example: 25 companies give 10 and 10, leaving
					// canLoadMore true, then 5, which sets it false.
					if (jsonArray.length() == 10) {
						canLoadMore = true;
					} else if (jsonArray.length() < 10) {
						canLoadMore = false;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id",
								jsonArray.getJSONObject(i).getString("id"));
						map.put("name",
								jsonArray.getJSONObject(i).getString("name"));
						map.put("nature_type",
								jsonArray.getJSONObject(i)
										.getString("nature_type"));
						map.put("fair_ent_id",
								jsonArray.getJSONObject(i)
										.getString("fair_ent_id"));
						map.put("sys_industry_id",
								jsonArray.getJSONObject(i).getString(
										"sys_industry_id"));
						map.put("jobcount",
								jsonArray.getJSONObject(i).getString("jobcount"));
						map.put("address",
								jsonArray.getJSONObject(i).getString("address"));
						map.put("city_id_1",
								jsonArray.getJSONObject(i).getString("city_id_1"));
						map.put("city_id_2",
								jsonArray.getJSONObject(i).getString("city_id_2"));
						map.put("resumeapplystatus",
								jsonArray.getJSONObject(i).getString(
										"resumeapplystatus"));
						map.put("is_hot",
								jsonArray.getJSONObject(i).getString("is_hot"));
						map.put("imgcount",
								jsonArray.getJSONObject(i).getString("imgcount"));
						map.put("jobcount",
								jsonArray.getJSONObject(i).getString("jobcount"));
						map.put("fair_ent_position",
								jsonArray.getJSONObject(i).getString(
										"fair_ent_position"));
						map.put("logo_url",
								jsonArray.getJSONObject(i).getString("logo_url"));
						list.add(map);
					}
					adapter.notifyDataSetChanged();
				} else {
					canLoadMore = false;
					lv.setVisibility(View.GONE);
					ly_no_company.setVisibility(View.VISIBLE);
				}
				// This second check decides the final visibility from the rows actually held, so
				// it overrides the empty branch above whenever rows exist.
				if (list.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					ly_no_company.setVisibility(View.GONE);
				} else {
					lv.setVisibility(View.GONE);
					ly_no_company.setVisibility(View.VISIBLE);
				}
				lv.onRefreshComplete(true);
			} catch (JSONException e) {
				e.printStackTrace();
				lv.onRefreshComplete(true);
			}
			break;
		case 2201:
			// 分页数据的返回
			try {
				// Unlike a reload, the next page is added after the rows already held, without
				// clearing them.
				JSONArray jsonArray = new JSONArray(json.toString());
				if (jsonArray.length() > 0) {
					if (jsonArray.length() == 10) {
						canLoadMore = true;
					} else if (jsonArray.length() < 10) {
						canLoadMore = false;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id",
								jsonArray.getJSONObject(i).getString("id"));
						map.put("name",
								jsonArray.getJSONObject(i).getString("name"));
						map.put("nature_type",
								jsonArray.getJSONObject(i)
										.getString("nature_type"));
						map.put("fair_ent_id",
								jsonArray.getJSONObject(i)
										.getString("fair_ent_id"));
						map.put("sys_industry_id",
								jsonArray.getJSONObject(i).getString(
										"sys_industry_id"));
						map.put("jobcount",
								jsonArray.getJSONObject(i).getString("jobcount"));
						map.put("address",
								jsonArray.getJSONObject(i).getString("address"));
						map.put("city_id_1",
								jsonArray.getJSONObject(i).getString("city_id_1"));
						map.put("city_id_2",
								jsonArray.getJSONObject(i).getString("city_id_2"));
						map.put("resumeapplystatus",
								jsonArray.getJSONObject(i).getString(
										"resumeapplystatus"));
						map.put("is_hot",
								jsonArray.getJSONObject(i).getString("is_hot"));
						map.put("imgcount",
								jsonArray.getJSONObject(i).getString("imgcount"));
						map.put("jobcount",
								jsonArray.getJSONObject(i).getString("jobcount"));
						map.put("fair_ent_position",
								jsonArray.getJSONObject(i).getString(
										"fair_ent_position"));
						map.put("logo_url",
								jsonArray.getJSONObject(i).getString("logo_url"));
						list.add(map);
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty next page only stops further load-more; the rows already shown
					// stay.
					canLoadMore = false;
				}
				if (list.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					ly_no_company.setVisibility(View.GONE);
				} else {
					lv.setVisibility(View.GONE);
					ly_no_company.setVisibility(View.VISIBLE);
				}
				lv.onRefreshComplete(true);
			} catch (JSONException e) {
				e.printStackTrace();
				lv.onRefreshComplete(true);
			}
			break;
		}
	}

	// fail
	@Override
	public void onBusinessFail(int what, Object msg) {
		super.onBusinessFail(what, msg);
		// Codes 203 and 2201 come from this class; 2230 is handled the same way. A failed next
		// page rolls page back, so page 3 failing leaves page 2 and the next load-more asks for
		// page 3 again.
		if (what == 203 || what == 2230 || what == 2201) {
			lv.onRefreshComplete(true);
			if (what == 2201) {
				page = page - 1;
			}
			// After a failure the view only switches between the list and the empty view; the rows
			// held are not changed.
			if (list.size() <= 0) {
				lv.setVisibility(View.GONE);
				ly_no_company.setVisibility(View.VISIBLE);
			} else {
				lv.setVisibility(View.VISIBLE);
				ly_no_company.setVisibility(View.GONE);
			}
		}
	}

	// no data
	@Override
	public void onBusinessMsg(int what, String json) {
		super.onBusinessMsg(what, json);
		if (what == 203 || what == 2230 || what == 2201) {
			lv.onRefreshComplete(true);
			// On page 1 the reply replaces everything, so the old rows are dropped and the empty
			// view shown; on later pages the rows already loaded stay.
			if (page == 1) {
				list.clear();
				adapter.notifyDataSetChanged();
				lv.setVisibility(View.GONE);
				ly_no_company.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setNetWork() {
		super.setNetWork();
		lv.onRefreshComplete(true);
		// Ends the spinner and undoes the page step taken by load-more, so page 2 falls back to 1,
		// while page 1 is never lowered below one.
		if (page > 1) {
			page = page - 1;
		}
	}

	// 动画开始
	@Override
	public void onAnimationStart(Animation animation) {
		// The bar is made visible for both directions so the slide can be seen; onAnimationEnd
		// hides it again after a hide.
		selectView.setVisibility(View.VISIBLE);
		// A true value here means a hide has just started: the list moves up to the top edge.
		// Otherwise the bar is pinned to the top and the list pushed down by find_search pixels so
		// the bar does not cover rows.
		if (mIsTitleHide) {
			// 把listview的顶部边距去除
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lv
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lv.setLayoutParams(lp);
		} else {
			// 把tab提到顶部
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectView
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			selectView.setLayoutParams(lp);
			// listview顶部留出选择控件的高度
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lv
					.getLayoutParams();
			lp1.setMargins(0, (int) getResources().getDimensionPixelSize(
					R.dimen.find_search), 0, 0);
			lv.setLayoutParams(lp1);
		}
	}

	// 动画结束
	@Override
	public void onAnimationEnd(Animation animation) {
		// 标题已隐藏时不再显示顶部选择控件
		if (mIsTitleHide) {
			// Hiding the view after the slide makes the space free for touches; clearing mIsAnim
			// then lets the next gesture start an animation.
			selectView.setVisibility(View.GONE);
		}
		mIsAnim = false;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	// 按钮点击监听事件
	@Override
	public void onClick(View v) {
		// Both headers turn their arrow up and change colour while their popup is open; the
		// dismiss listeners set them back.
		switch (v.getId()) {
		case R.id.tv_header_companyindustry:
			// 底部弹出框显示行业
			tv_header_companyindustry.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.up_arrows),
					null);
			tv_header_companyindustry.setTextColor(getResources().getColor(
					R.color.title_bar));
			// The popup opens at the bottom, centred in the list's frame; the dismiss listener is
			// attached after showing, so each new popup gets one.
			industryPopu = new ChoosePopupWindow(getActivity(),
					itemsIndustryOnClick, 4, null, null);
			industryPopu
					.showAtLocation(
							(View) getActivity()
									.findViewById(R.id.fl_companylist),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			industryPopu.setOnDismissListener(new popIndustrysDismissListener());
			break;
		case R.id.tv_header_companyaddress:
			// 底部弹出框显示地址
			tv_header_companyaddress.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(
							R.drawable.up_arrows), null);
			tv_header_companyaddress.setTextColor(getResources().getColor(
					R.color.title_bar));
			cityPopu = new ChoosePopupWindow(getActivity(), itemsCityOnClick,
					3, null, null);
			cityPopu.showAtLocation(
					(View) getActivity().findViewById(R.id.fl_companylist),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			cityPopu.setOnDismissListener(new popAddressDismissListener());
			break;
		}
	}

	/**
	 * 行业选择弹出框监听
	 */
	class popIndustrysDismissListener implements
			PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Runs on any dismiss, including an outside touch, so the header never stays in its
			// open style.
			tv_header_companyindustry
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.down_arrows),
							null);
			tv_header_companyindustry.setTextColor(getResources().getColor(
					R.color.trans_five_black));
		}
	}

	/**
	 * 地址选择弹出框监听
	 */
	class popAddressDismissListener implements
			PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Same restore as the industry header, for the address header.
			tv_header_companyaddress
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							getResources().getDrawable(
									R.drawable.down_arrows),
							null);
			tv_header_companyaddress.setTextColor(getResources().getColor(
					R.color.trans_five_black));
		}
	}

	/**
	 * 片段被隐藏时隐藏选择控件并去除listview的顶部边距
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding acts; showing the fragment again keeps the bar gone with no top margin until
		// a downward swipe brings it back.
		if (hidden) {
			// 隐藏选择控件
			selectView.setVisibility(View.GONE);
			// 把listview的顶部边距去除
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lv
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			lv.setLayoutParams(lp);
		}
	}

	private View.OnClickListener itemsIndustryOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Cancel closes the popup and keeps the previous filter and rows.
			case R.id.tv_cancel:
				industryPopu.dismiss();
				tv_header_companyindustry.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(R.drawable.down_arrows), null);
				tv_header_companyindustry.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			case R.id.tv_ok:
				// The chosen industry replaces the filter and page resets to 1, so code 203
				// replaces the rows with the filtered first page.
				industryId = industryPopu.getIndustryId();
				page = 1;
				getListWithHttp(203);
				industryPopu.dismiss();
				tv_header_companyindustry.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(R.drawable.down_arrows), null);
				tv_header_companyindustry.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener itemsCityOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel:
				// Cancel closes the popup without touching provinceId, cityId or the list.
				cityPopu.dismiss();
				tv_header_companyaddress.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(R.drawable.down_arrows), null);
				tv_header_companyaddress.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			case R.id.tv_ok:
				// Both the province and city ids are read from the popup before it closes, then
				// the first page is reloaded under the new filter.
				provinceId = cityPopu.getProvinceId();
				cityId = cityPopu.getCityId();
				page = 1;
				getListWithHttp(203);
				cityPopu.dismiss();
				tv_header_companyaddress.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						getResources().getDrawable(R.drawable.down_arrows), null);
				tv_header_companyaddress.setTextColor(getResources().getColor(
						R.color.trans_five_black));
				break;
			default:
				break;
			}
		}
	};

}
