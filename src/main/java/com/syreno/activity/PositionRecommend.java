/*
 * Shows a paged list of job recommendations for the signed-in user, under a header row that holds
 * a count, a tip and a round rate bar. onStart rebuilds the lists and adapter and asks the server
 * for the initial recommendation set. After that, loadData serves later pages, refreshes and
 * filtered reloads, and every one of those requests carries the recommend id of the first entry in
 * recommendList. Filter state (keyword, work type index, sort order, city and job type ids) is
 * kept in fields that the listener, handler and task objects built with this activity can reach.
 * City and job type picks come back through onActivityResult, and onDestroy resets two stored
 * picker indexes.
 */
package com.syreno.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syreno.bean.RecommendInfo;
import com.syreno.bean.UserInfo;
import com.syreno.utils.AppUtils;
import com.syreno.view.ClearEditText;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.view.RoundProgressBarRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PositionRecommend extends BaseActivity2 {
	private ImageView backButton;
	private Button searchButton;
	private ClearEditText keywordEdit;
	RefreshListView listView;
	TextView headerCount, headerTip;
	RoundProgressBarRate progressBar;
	private String keyword;//搜索关键字
	/**
	 * loadData reads element 0 as a RecommendInfo for recommend_id, so a null or empty list makes
	 * it only end the loading state.
	 */
	List recommendList;//推荐结果列表
	ArrayList resultList;//结果列表
	private UserInfo userInfo;
	RecommendAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * A filter reload (type 3) resets both the requested page and this field to 1.
	 */
	int pageNo = 1;//默认显示的页码数
	int pageSize;
	int pageCount;
	/**
	 * Position of the checked item in the sort menu; -1 means no item is checked and no orderby is
	 * sent.
	 */
	int orderBy = 0;
	/**
	 * When false, a type 4 request stops with a toast instead of going to the server.
	 */
	boolean hasMore;
	String cityId1;
	private String cityId2;
	String jobTypeId;
	/**
	 * 0 sends no work_type; any other index n sends n-1, so index 2 sends "1".
	 */
	int workTypeIndex = 0;
	/**
	 * The callback object holds this activity, and the handler binds to the looper of the thread
	 * that constructs the activity.
	 */
	Handler handler = new Handler(new RecommendHandlerCallback(this));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_recommend);
		initViews();
		bindListeners();
	}
	private void initViews(){
		listView=(RefreshListView)findViewById(R.id.lv_recommend);
		// 添加顶部Bar为列表的第一项
		View viewItem = View.inflate(this, R.layout.item_recommend_top_bar, null);
		// The header is added in onCreate, before initData sets the adapter, because older
		// platform versions reject headers added after an adapter.
		listView.addHeaderView(viewItem);
		// 初始化顶部Bar中的控件
		headerTip = (TextView) viewItem.findViewById(R.id.rrb_tip);
		progressBar = (RoundProgressBarRate) viewItem.findViewById(R.id.rrb_rate);
		headerCount = (TextView)viewItem.findViewById(R.id.rrb_count);
		// The rate bar is scaled 0 to 100, so the value it is given is a percentage.
		progressBar.setMax(100);
		
		backButton=(ImageView)findViewById(R.id.iv_back);
		searchButton=(Button)findViewById(R.id.btn_search);
		keywordEdit=(ClearEditText)findViewById(R.id.et_key_words);
	}
	
	private void bindListeners(){
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		searchButton.setOnClickListener(new RecommendSearchClickListener(this));
		backButton.setOnClickListener(new RecommendBackClickListener(this));
		listView.setOnRefreshListener(new RecommendRefreshListener(this));
	}
	
	/**
	 * Runs on every onStart, so each return to this screen replaces both lists and the adapter and
	 * reloads the initial data.
	 */
	private void initData(){
		userInfo = AppUtils.getUserInfo(this);
		recommendList = new ArrayList();
		resultList = new ArrayList();
		adapter = new RecommendAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(10);// 列表项分隔线的高度
		loadInitData();
	}
	// 向服务器服务加载初始化数据
	private void loadInitData() {
		// Offline, only a toast is shown and no dialog is opened.
		if (!AppUtils.isNetworkAvailable(PositionRecommend.this)) {
			AppUtils.showToast(PositionRecommend.this, "无法连接网络,请检查网络");
		} else {
			Map map = new HashMap();
			map.put("uid", userInfo.uid + "");
			map.put("type", "stu_job_recommend_init_android");
			map.put("token", "YOUR_API_TOKEN");
			JSONObject jsonObject = new JSONObject(map);
			progressDialog = AppUtils.createProgressDialog(PositionRecommend.this, "正在加载,请稍后...");
			progressDialog.show();
			// The start time travels with the request so the task knows when the connection began.
			long action_id = System.currentTimeMillis();// 发起连接的时间点
			new RecommendInitTask(this, jsonObject, action_id);
		}
	}
	//弹出排序菜单
	@SuppressLint("NewApi")
	public void sortCompanyList(View view){
		PopupMenu popupMenu = new PopupMenu(this, view);
		getMenuInflater().inflate(R.menu.company_sort_menu, popupMenu.getMenu());
		
		// Skipped for -1, because getItem(-1) would throw.
		if(orderBy != -1){
			popupMenu.getMenu().getItem(orderBy).setChecked(true);
		}
		
		popupMenu.setOnMenuItemClickListener(new CompanySortMenuListener(this, popupMenu));
		popupMenu.show();//开始弹出菜单
	}

	//弹出工作类型菜单
	@SuppressLint("NewApi")
	public void choosePositionType(View view){
		PopupMenu popupMenu = new PopupMenu(this, view);
		getMenuInflater().inflate(R.menu.work_type_menu, popupMenu.getMenu());
		
		// The stored index is used directly as the menu position, so it must stay below the number
		// of menu items.
		popupMenu.getMenu().getItem(workTypeIndex).setChecked(true);
		
		popupMenu.setOnMenuItemClickListener(new PositionTypeMenuListener(this));
		popupMenu.show();//开始弹出菜单
	}
	
	@Override
	protected void onStart() {
		initData();
		super.onStart();
	}
	
	/**
	 * 获取推荐信息列表数据
	 * @param offset 要加载的页码
	 * @param type 加载的类型 点击加载更多，刷新数据，筛选数据
	 */
	final void loadData(int offset, int type) {
		// Every early branch calls completeLoading(true) so the list never stays stuck in its
		// loading state.
		if (!AppUtils.isNetworkAvailable(PositionRecommend.this)) {
			AppUtils.showToast(PositionRecommend.this, "网络错误,请检查网络");
			listView.completeLoading(true); // 标记加载完成，恢复列表原状态	
		} else if (recommendList == null)
			listView.completeLoading(true); // 标记加载完成，恢复列表原状态
		else if (recommendList.size() == 0)
			listView.completeLoading(true); // 标记加载完成，恢复列表原状态
		else if (type == 4 && hasMore == false) {
			listView.completeLoading(true); // 标记加载完成，恢复列表原状态
			AppUtils.showToast(PositionRecommend.this, "已加载所有职位信息！");
		} else {
			// Type 3 is a filter reload and always starts again from page 1.
			if (type == 3){
				offset = pageNo = 1;
			}
			Map map = new HashMap();
			map.put("uid", userInfo.uid + "");
			map.put("recommend_id", ((RecommendInfo) recommendList.get(0)).recommendId);
			map.put("type", "stu_job_recommend");
			map.put("token", "YOUR_API_TOKEN");
			map.put("page", offset + "");
			
			if(this.workTypeIndex != 0)
				map.put("work_type", (workTypeIndex - 1) + "");

			// All spaces are removed, not just the outer ones, so "java dev" is sent as "javadev".
			keyword = keywordEdit.getText().toString().trim().replace(" ", "");
			if (!TextUtils.isEmpty(keyword))
				map.put("keyword", keyword);
			if(!TextUtils.isEmpty(jobTypeId))
				map.put("job_type_id", jobTypeId);
			if(this.orderBy != -1)
				map.put("orderby", orderBy + "");
			// A city id is sent only when it parses to a positive number, so "0" means no city
			// filter.
			if(!TextUtils.isEmpty(cityId1) && Integer.parseInt(cityId1) > 0)
				map.put("city_id_1", cityId1);
			if(!TextUtils.isEmpty(cityId2) && Integer.parseInt(cityId2) > 0)
				map.put("city_id_2", cityId2);
			JSONObject jsonObject = new JSONObject(map);
			// The load type is handed to the task along with the request.
			new RecommendListTask(this, jsonObject, type);
		}
	}
	
	public void chooseCity(View view){
		Intent intent = new Intent(this, ProvinceListActivity.class);
		// Request code 0 matches the city branch in onActivityResult.
		startActivityForResult(intent, 0);
	}
	
	public void choosePosition(View view){
		Intent intent = new Intent(this, PositionSortActivity.class);
		
		// The intent is built first but started only when online and when at least one
		// recommendation exists; the first recommendation's name goes with it.
		if (!AppUtils.isNetworkAvailable(PositionRecommend.this)) {
			AppUtils.showToast(this, "无法连接网络");
		} else if (recommendList.size() < 1){
			AppUtils.showToast(this, "暂时没有推荐的职位哦");
		} else {
			intent.putExtra("recommend_name", ((RecommendInfo) recommendList.get(0)).recommendName);
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the city picker, request 1 the position picker, and both reload page 1 as
		// a filter.
		if(requestCode == 0 && resultCode == RESULT_OK){
			// proId is the province id that ProvinceListActivity returns.
			cityId1 = data.getExtras().getString("proId");
			Log.e("PosstionRecommend", cityId1);
			loadData(1, 3);
		}
		if(requestCode == 1 && resultCode == RESULT_OK){
			 jobTypeId = data.getExtras().getString("positionId");
			 loadData(1, 3);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Both indexes go back to 0 so the pickers start at their first item next time; the single
		// commit writes both puts, since they share one editor.
		SharedPreferences preferences = this.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("usedPositionIndex", 0);
		editor.putInt("usedCityIndex", 0).commit();
		super.onDestroy();
	}
}
