/*
 * Runs the home screen: a refreshable job list whose header holds an auto-scrolling banner
 * carousel and four shortcut links, plus a loading footer. initData sends two requests, banner
 * data tagged 101 and a paged job list tagged 102; the replies come back through onBusinessSucc,
 * onBusinessFail and onBusinessMsg, which dispatch on that code. The list is shared with the
 * adapter, and url_list is shared by the carousel, its dot indicators and the banner click
 * handlers. Pull-to-refresh and load-more go through page and canLoadMoreH. The carousel is driven
 * by a Handler posting viewpagerRunnable, which onDestroyView cancels.
 */
package com.syreno.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.HomeListViewAdapter;
import com.syreno.bistonesurvey.student.ui.adapter.ViewPagerAdapter;
import com.syreno.bean.ImageUrlInfo;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.PositionDetailsActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.assessment.JobMatchingActivity;
import com.syreno.bistonesurvey.my.InformationHtmlActivity;
import com.syreno.busines.UserBusines;
import com.syreno.busines.UserBusinesTest;
import com.syreno.utils.AlertDialogUtils;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.framework.project.base.BaseFragment;
import com.syreno.bistonesurvey.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页
 *
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/** listview */
	private RefreshListView lv;
	/** viewpager相关 */
	private ViewPager mViewPager;
	// Container for the dot indicators, one ImageView per banner, rebuilt by initViewPager.
	private ViewGroup viewGroup;
	/** 列表请求的页数 */
	private int page = 0;
	/** 列表内容 */
	private List<PositionInfo> list;
	/** adapter */
	private HomeListViewAdapter adapter;
	/** viewpager自动轮播时间间隔 */
	private static final int TIME = 2500;
	/** 列表数据请求是否有更多 */
	private boolean canLoadMoreH = true;
	/**
	 * 轮播条目
	 */
	private ImageView[] tips;
	/**
	 * 轮播url list
	 */
	private List<ImageUrlInfo> url_list;
	/** 轮播handler */
	private static Handler handler;

	private RelativeLayout rly_title_left;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.layout_fragment_home, container, false);
		return rootView;
	}

	@Override
	public void initUI() {
		super.initUI();
		// These lookups go through the hosting activity rather than the inflated root, so they
		// only find views once this fragment's layout is attached to it.
		lv = (RefreshListView) getActivity().findViewById(
				R.id.lv_fragment_home);
		TextView title = (TextView) getActivity().findViewById(R.id.tv_title_content_home);
		title.setText(getResources().getString(R.string.home_page));
		rly_title_left = (RelativeLayout) getActivity().findViewById(R.id.rly_title_left_home);
		rly_title_left.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(getActivity().findViewById(R.id.layout_title_bar_home));
		list = new ArrayList<PositionInfo>();
		// The adapter wraps this same list instance; onBusinessSucc mutates it in place and then
		// calls notifyDataSetChanged.
		adapter = new HomeListViewAdapter(getActivity(), list);
		// Header and footer are added before setAdapter, which older ListView versions require.
		addListviewHeaderViewpager();
		addListviewFooter();
		lv.setAdapter(adapter);
		// Both requests are asynchronous; their results are handled by request code in
		// onBusinessSucc.
		getHttpDataWithImageUrl();
		getHttpDataList();
	}
	/**
	 * listview头部viewpager布局
	 */
	private void addListviewHeaderViewpager() {
		View headerView = View
				.inflate(getActivity(), R.layout.listview_home_viewpager, null);
		mViewPager = (ViewPager) headerView.findViewById(R.id.viewPagerHome);
		viewGroup = (ViewGroup) headerView.findViewById(R.id.viewGroupHome);
		TextView tvST = (TextView) headerView.findViewById(R.id.tv_home_st);
		TextView tvGX = (TextView) headerView.findViewById(R.id.tv_home_gx);
		TextView tvDY = (TextView) headerView.findViewById(R.id.tv_home_dy);
		TextView tvCP = (TextView) headerView.findViewById(R.id.tv_home_cp);
		tvST.setOnClickListener(this);
		tvGX.setOnClickListener(this);
		tvDY.setOnClickListener(this);
		tvCP.setOnClickListener(this);
		lv.addHeaderView(headerView);
	}
	/**
	 * listview添加fotter布局
	 */
	private void addListviewFooter() {
		View footerView = View.inflate(getActivity(),
				R.layout.list_footer_refresh, null);
		lv.addFooterView(footerView);
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position counts the header rows ahead of the data, and the code takes two
				// off, so position 2 maps to list index 0; taps on header or footer rows fall
				// outside the range and are ignored.
				int index = position - 2;
				if (index >= 0 && index < list.size()) {
					Intent intent = new Intent(getActivity(),PositionDetailsActivity.class);
					intent.putExtra("id", list.get(index).getIdP());
					intent.putExtra("TAG", "NORMAL");
					startActivity(intent);
				}
			}
		});
		lv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting page to 0 makes the next getHttpDataList ask for page 1, which
				// onBusinessSucc treats as a fresh load and clears the list.
				canLoadMoreH = true;
				page = 0;
				getHttpDataWithImageUrl();
				getHttpDataList();
			}
			@Override
			public void onLoadMore() {
				if (canLoadMoreH) {
					getHttpDataList();
				} else {
					// With no more pages, only the loading state is ended and no request is sent.
					lv.onRefreshComplete(true);
				}
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Records whether the last gesture ended in a fling (state 2) or stayed a plain drag
			// (state 1).
			boolean isScrolled=false;
			@Override
			public void onPageSelected(int arg0) {
				// Maps the selected page to its dot; with 3 banners, page 4 would light dot 1.
				setImageBackground(arg0 % url_list.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int status) {
				switch (status) {
				case 0:// 空闲
					// On settling after a drag without a fling, the pager wraps: with 3 pages,
					// idling on item 2 jumps to 0, and idling on item 0 jumps to 2.
					if (mViewPager.getCurrentItem() == mViewPager.getAdapter()
							.getCount() - 1 && !isScrolled) {
						mViewPager.setCurrentItem(0);
					} else if (mViewPager.getCurrentItem() == 0 && !isScrolled) {
						mViewPager.setCurrentItem(mViewPager.getAdapter()
								.getCount() - 1);
					}
					break;
				case 1:// 拖动
					isScrolled = false;
					break;
				case 2:// 惯性滑动
					isScrolled = true;
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_home_st:
			Intent intentST = new Intent(getActivity(), InformationHtmlActivity.class);
			// Appends the current user's ticket and fixed target and type parameters as a query
			// string.
			String url = "http://203.0.113.10:8013/lyk_cms/index.jsp" +"?userTicket="+ SystemInfo.getCurrentUser(getActivity()).usersTicket +"&target=ezz&type=st";
			intentST.putExtra("loadUrl", url);
			intentST.putExtra("title", "省厅专版");
			startActivity(intentST);
			break;
			
		case R.id.tv_home_gx:
			Intent intentGX = new Intent(getActivity(),InformationHtmlActivity.class);
			intentGX.putExtra("loadUrl", "http://interface.cms-portal.example/cms/index.php?s=/Home/Gaoxiao/index.html");
			intentGX.putExtra("title", "高校专版");
			startActivity(intentGX);
			break;
		
		case R.id.tv_home_dy:
			Intent intentDY = new Intent(getActivity(),InformationHtmlActivity.class);
			intentDY.putExtra("loadUrl", "http://interface.cms-portal.example/cms/index.php?s=/Home/Diaoyan/index.html");
			intentDY.putExtra("title", "就业调研");
			startActivity(intentDY);
			break;
		
		case R.id.tv_home_cp:
			// Job matching needs a logged-in user; otherwise a login dialog is shown.
			if (SystemInfo.getLoginStatue(getActivity())) {
				Intent intentMarth = new Intent(getActivity(),JobMatchingActivity.class);
				startActivity(intentMarth);
			} else {
				AlertDialogUtils.showLoginDialog(getActivity());
			}
			break;
		
		default:
			break;

		}
	}
	/**
	 *  获取viewpager图片url请求
	 */
	public void getHttpDataWithImageUrl() {
		// Request code 101 tells onBusinessSucc to parse the reply as banner data.
		UserBusinesTest business = new UserBusinesTest(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("uid", SystemInfo.getCurrentUser(getActivity()).uID);
		requestMap.put("location", 0 + "");
		requestMap.put("type", "stu_focus_list");
		business.setRequestCode(101);
		business.setMap(requestMap);
		business.startRequest();
	}
	/**
	 * 首页列表请求
	 */
	public void getHttpDataList() {
		// Incremented before sending; onBusinessFail takes it back down for code 102 so the same
		// page is requested again.
		page = page + 1;
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("type", "stu_job_list");
		requestMap.put("page", page + "");
		business.setRequestCode(102);
		business.setMap(requestMap);
		business.startRequest();

	}

	// 请求成功
	@Override
	public void onBusinessSucc(int code, Object obj) {
		super.onBusinessSucc(code, obj);
		switch (code) {
		// viewpager(图片)
		case 101:
			// A new list replaces the old one on each reply; ViewPagerClick instances read
			// url_list by index when tapped.
			url_list = new ArrayList<ImageUrlInfo>();
			try {
				JSONArray array = new JSONArray(obj.toString());
				for (int i = 0; i < array.length(); i++) {
					String order_no = array.getJSONObject(i).getString("order_no");
					int jump_type = array.getJSONObject(i).getInt("jump_type");
					String img_url = array.getJSONObject(i).getString("img_url");
					int source_id = array.getJSONObject(i).getInt("source_id");
					ImageUrlInfo info;
					// Only jump type 4 entries have source_url read and stored; the others use the
					// four-argument constructor. Any missing key throws JSONException, which
					// aborts the whole parse before initViewPager runs.
					if (jump_type == 4) {
						String source_url = array.getJSONObject(i).getString("source_url");
						info = new ImageUrlInfo(order_no,jump_type,img_url,source_id,source_url);
					} else {
						info = new ImageUrlInfo(order_no,jump_type,img_url,source_id);
					}
					url_list.add(info);
				}
				// The carousel is rebuilt only after every entry has parsed.
				initViewPager();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		
		// 首页列表
		case 102:
			try {
				// Page 1 means a fresh load or refresh, so earlier rows are dropped before new
				// ones are appended.
				if (page == 1) {
					list.clear();
				}
				JSONArray array = new JSONArray(obj.toString());
				if (array.length() > 0) {
					// A full page of 10 means more may follow; a page of 7, for example, sets the
					// flag to false and stops load-more.
					if (array.length() == 10) {
						canLoadMoreH = true;
					} else if (array.length() < 10) {
						canLoadMoreH = false;
					}
					for (int i = 0; i < array.length(); i++) {
						PositionInfo info = new PositionInfo();
						info.setIdP(array.getJSONObject(i).getString("id"));
						info.setCompany_name(array.getJSONObject(i).getString("name"));
						info.setPosition_title(array.getJSONObject(i).getString("title"));
						info.setSalary(array.getJSONObject(i).getString("salary"));
						info.setFull_time(array.getJSONObject(i).getString("work_type"));
						info.setEducation(array.getJSONObject(i).getString("education_id"));
						info.setCity(array.getJSONObject(i).getString("city_id_2"));
						info.setIshot(array.getJSONObject(i).getString("is_hot"));
						info.setImgcount(array.getJSONObject(i).getString("imgcount"));
						String url = array.getJSONObject(i).getString("logo_url");
						// The logo is set only when it is neither the literal text "null" nor
						// empty.
						if (null != url && !url.equals("null") && !url.equals("")) {
							info.setCompany_logo(url);
						}
						JSONArray arr = array.getJSONObject(i).getJSONArray("benefit");
						List<Map<String, String>> list_welfare = new ArrayList<Map<String, String>>();
						for (int j = 0; j < arr.length(); j++) {
							String fuli = arr.getString(j);
							// Empty benefit strings are skipped; each kept one becomes a
							// single-entry map under "position_welfare", the shape stored with
							// setInsureList.
							if (!fuli.equals("")) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("position_welfare", arr.getString(j));
								list_welfare.add(map);
							}
						}
						info.setInsureList(list_welfare);
						list.add(info);
					}
					adapter.notifyDataSetChanged();
				}
				// The refresh or load-more indicator is ended even when the page came back empty.
				lv.onRefreshComplete(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void setNetWork() {
		super.setNetWork();
		// Ends the refresh indicator from the network callback so it does not keep spinning.
		lv.onRefreshComplete(true);
	}
	@Override
	public void onBusinessFail(int code, Object obj) {
		super.onBusinessFail(code, obj);
		lv.onRefreshComplete(true);
		if (code == 102) {
			// Rolls back the increment from getHttpDataList so the next load asks for the same
			// page again.
			page = page - 1;
		}
		ToastManager.getInstance().showToast(getActivity(),"连接服务器超时");
	}
	@Override
	public void onBusinessMsg(int code, String obj) {
		super.onBusinessMsg(code, obj);
		lv.onRefreshComplete(true);
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending auto-scroll so the runnable does not keep moving the pager after the
		// view is destroyed.
		if (handler != null && viewpagerRunnable != null) {
			handler.removeCallbacks(viewpagerRunnable);
		}
		super.onDestroyView();
	}
	
	/**
	 * 初始化viewpager
	 */
	@SuppressLint("InflateParams")
	private void initViewPager() {
		handler = new Handler();
		viewGroup.removeAllViews();
		int len = url_list.size();
		// Dots are shown only when there is more than one banner.
		if(len > 1){
			viewGroup.setVisibility(View.VISIBLE);
		}else{
			viewGroup.setVisibility(View.GONE);
		}
		tips = new ImageView[len]; 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, 12 on each side of every dot.
		params.setMargins(12, 0, 12, 0);
		for(int i=0; i<tips.length; i++) {  
            ImageView imageView = new ImageView(getActivity());  
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            // The first dot starts focused to match pager item 0.
            if(i == 0) {  
                tips[i].setBackgroundResource(R.drawable.dot_focus);  
            }else{  
                tips[i].setBackgroundResource(R.drawable.dot_blur);  
            }
            viewGroup.addView(imageView);  
        }
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		List<View> lists = new ArrayList<View>();
		for(int i=0; i<len; i++) {
			View view = inflater.inflate(R.layout.fragment_home_viewpager, null);
			ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
			ImageLoader.getInstance().displayImage(url_list.get(i).getImg_url(), imageview);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each listener keeps its banner index so a tap can look up that banner's jump type
			// and source.
			ViewPagerClick click = new ViewPagerClick(i);
			imageview.setOnClickListener(click);
			lists.add(view);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(lists);
		mViewPager.setAdapter(adapter);
		initRunnable();
	}
	/** 轮播runnable */
	private Runnable viewpagerRunnable;
	/** run 初始化 */
	private void initRunnable() {
		viewpagerRunnable = new Runnable() {
			@Override
			public void run() {
				// Removing before reposting keeps at most one pending auto-scroll on this handler.
				handler.removeCallbacks(viewpagerRunnable);
				int nowIndex = mViewPager.getCurrentItem();
				int count = 0;
				if (mViewPager.getAdapter() != null) {
					count = mViewPager.getAdapter().getCount();
				}
				// Advances one page and wraps to 0 past the end: with 3 pages, item 2 goes to 0.
				// With no adapter, count stays 0 and the pager is set to item 0.
				if (nowIndex + 1 >= count) {
					mViewPager.setCurrentItem(0);
				} else {
					mViewPager.setCurrentItem(nowIndex + 1);
				}
				handler.postDelayed(viewpagerRunnable, TIME);
			}
		};
		// Starts the first tick; after that, each run reposts itself every TIME milliseconds.
		handler.postDelayed(viewpagerRunnable, TIME);
	}
	/**
	 * 设置选中的tip的背景
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// Exactly one dot ends up focused, the one at selectItems; an index outside the range
		// leaves all dots blurred.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.dot_focus);
			} else {
				tips[i].setBackgroundResource(R.drawable.dot_blur);
			}
		}
	}
	// Tap handler for one banner image, bound to its index in url_list when the carousel is built.
	class ViewPagerClick implements View.OnClickListener{
		private int position;
		
		public ViewPagerClick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int type = url_list.get(position).getJump_type();
			String source = url_list.get(position).getSource_url();
			// Opens a page only for jump type 4 with a source that is non-null, not empty and not
			// the literal "(null)".
			if (type==4 && null != source && !"(null)".equals(source) && !source.equals("")) {
				// This one source gets the user ticket and the target and type parameters
				// appended, the same query string the first shortcut builds; any other source is
				// loaded as is, with an empty title.
				if (source.equals("http://203.0.113.10:8013/lyk_cms/index.jsp")) {
					Intent province = new Intent(getActivity(),InformationHtmlActivity.class);
					String url = source +"?userTicket="+ SystemInfo.getCurrentUser(getActivity()).usersTicket +"&target=ezz&type=st";
					province.putExtra("loadUrl", url);
					province.putExtra("title", "省级专版");
					startActivity(province);
				}else{
					Intent it = new Intent(getActivity(),InformationHtmlActivity.class);
					it.putExtra("loadUrl", source);
					it.putExtra("title", "");
					startActivity(it);
				}
			}
		}
	}
}
