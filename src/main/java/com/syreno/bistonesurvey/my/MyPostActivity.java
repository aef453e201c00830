/*
 * Shows the current user's application records in one pull-to-refresh list with three tabs, and
 * the radio group decides which tab is active by setting TAG. The POST and CHECK tabs share
 * list_mySend and adapter_mySend and send the same paged request with status "0" or "1", answered
 * under request code 5010. The CARE tab loads followed companies into listCare and adapterCare in
 * a single unpaged request, answered under code 5011. Requests go out through UserBusines and come
 * back in onBusinessSucc, onBusinessMsg, onBusinessFail or setNetWork, which all branch on TAG and
 * on the per-tab page counters. initData and the listeners use the views that initUI finds, so
 * initUI has to run first.
 */
package com.syreno.bistonesurvey.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.adapter.CompanyListAdapter;
import com.syreno.adapter.HomeListViewAdapter;
import com.syreno.bean.PositionInfo;
import com.syreno.bistonesurvey.CompanyDetailsActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.busines.UserBusines;
import com.syreno.utils.SystemInfo;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.framework.project.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的申请记录
 */
@SuppressLint("NewApi")
public class MyPostActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the active tab, "POST", "CHECK" or "CARE", and every listener and response handler
	 * branches on it. It starts as "POST" to match the first request sent by initData.
	 */
	private String TAG = "POST";
	private RelativeLayout rly_title_left;

	// 刷新的listview
	private RefreshListView lv_mySend;
	/**
	 * Serves both the POST and CHECK tabs, so it is cleared whenever the user switches between
	 * them.
	 */
	private List<PositionInfo> list_mySend;
	private HomeListViewAdapter adapter_mySend;
	private RadioGroup rdg_mypost;
	private RadioButton rbt_post;
	private RadioButton rbt_check;
	private RadioButton rbt_care;
	private LinearLayout ly_no_record;

	/**
	 * Only 5010 responses set this flag. A switch to CARE leaves it unchanged, which is harmless
	 * because onLoadMore on CARE only closes the indicator.
	 */
	private boolean canLoadMore;// 记录是否还能加载更多数据
	/**
	 * The page counters are 1-based and kept separately per tab. A refresh or a tab switch resets
	 * them to 1.
	 */
	private int postPage = 1;
	private int checkPage = 1;
	/**
	 * Each entry is a followed company stored as a map of string fields taken from a 5011
	 * response.
	 */
	private ArrayList<Map<String, String>> listCare;
	private CompanyListAdapter adapterCare;

	@Override
	public void initUI() {
		super.initUI();
		setContentView(R.layout.activity_my_post);
		TextView tv_title_content = (TextView) findViewById(R.id.tv_title_content);
		tv_title_content.setText(getResources().getString(R.string.my_post));
		rly_title_left = (RelativeLayout) findViewById(R.id.rly_title_left);
		lv_mySend = (RefreshListView) findViewById(R.id.lv_mypost);
		rdg_mypost = (RadioGroup) findViewById(R.id.rdg_mypost);
		rbt_post = (RadioButton) findViewById(R.id.rbt_mypost_post);
		rbt_check = (RadioButton) findViewById(R.id.rbt_mypost_check);
		rbt_care = (RadioButton) findViewById(R.id.rbt_mypost_care);
		ly_no_record = (LinearLayout) findViewById(R.id.ly_mypost_no_record);
	}

	@Override
	public void initData() {
		super.initData();
		setBarLayot(findViewById(R.id.layout_title_bar));
		list_mySend = new ArrayList<PositionInfo>();
		listCare = new ArrayList<Map<String, String>>();
		adapter_mySend = new HomeListViewAdapter(this, list_mySend);
		lv_mySend.setAdapter(adapter_mySend);
		// Opens on the POST tab with status "0"; the CHECK tab uses status "1".
		getHttpDataList(postPage, "0");
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		rly_title_left.setOnClickListener(this);
		lv_mySend.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// 刷新时 将pageNo置为1
				if (TAG.equals("POST")) {
					postPage = 1;
					getHttpDataList(postPage, "0");
				}
				if (TAG.equals("CHECK")) {
					checkPage = 1;
					getHttpDataList(checkPage, "1");
				}
				if (TAG.equals("CARE")) {
					// The CARE tab sends no refresh request here, so this only dismisses the pull
					// indicator.
					lv_mySend.onRefreshComplete(true);
				}
			}

			@Override
			public void onLoadMore() {
				// This flag reflects only the last 5010 response. Without the else branch, the
				// load-more footer would stay in its loading state.
				if (canLoadMore) {
					// 加载更多时 将pageNo加1
					if (TAG.equals("POST") && canLoadMore) {
						postPage++;
						getHttpDataList(postPage, "0");
					}
					if (TAG.equals("CHECK") && canLoadMore) {
						checkPage++;
						getHttpDataList(checkPage, "1");
					}
					if (TAG.equals("CARE")) {
						lv_mySend.onRefreshComplete(true);
					}
				} else {
					lv_mySend.onRefreshComplete(true);
				}
			}
		});

		lv_mySend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (TAG.equals("POST") || TAG.equals("CHECK")) {
					if (list_mySend.size() > 0) {
						Intent intent = new Intent(MyPostActivity.this, PostRecordActivity.class);
						intent.putExtra("TAG", TAG);
						// Item positions are one higher than list indices, so tapping position 1
						// opens list_mySend.get(0).
						intent.putExtra("applyId", list_mySend.get(position - 1).getApplyId());
						startActivity(intent);
					}
				} else {
					if (listCare.size() > 0) {
						Intent intent = new Intent(MyPostActivity.this, CompanyDetailsActivity.class);
						intent.putExtra("id", listCare.get(position - 1).get("id"));
						startActivity(intent);
					}
				}
			}
		});

		rdg_mypost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbt_mypost_post:
					TAG = "POST";
					// Clearing first stops the old tab's rows from showing while the new data
					// loads. Resetting the page to 1 makes the 5010 handler treat the answer as a
					// first page.
					list_mySend.clear();
					adapter_mySend.notifyDataSetChanged();
					lv_mySend.setAdapter(adapter_mySend);
					postPage = 1;
					getHttpDataList(postPage, "0");
					rbt_care.setTextColor(getResources().getColor(R.color.trans_five_black));
					rbt_check.setTextColor(getResources().getColor(R.color.trans_five_black));
					rbt_post.setTextColor(getResources().getColor(R.color.title_bar));
					break;
				case R.id.rbt_mypost_check:
					TAG = "CHECK";
					list_mySend.clear();
					adapter_mySend.notifyDataSetChanged();
					lv_mySend.setAdapter(adapter_mySend);
					checkPage = 1;
					getHttpDataList(checkPage, "1");
					rbt_care.setTextColor(getResources().getColor(R.color.trans_five_black));
					rbt_check.setTextColor(getResources().getColor(R.color.title_bar));
					rbt_post.setTextColor(getResources().getColor(R.color.trans_five_black));
					break;
				case R.id.rbt_mypost_care:
					TAG = "CARE";
					listCare.clear();
					lv_mySend.setAdapter(adapter_mySend);
					// The CARE adapter is built once and then reused, and clearing listCare above
					// lets each new 5011 response replace the old entries.
					if (adapterCare == null) {
						adapterCare = new CompanyListAdapter(MyPostActivity.this, listCare);
						lv_mySend.setAdapter(adapterCare);
					}
					adapterCare.notifyDataSetChanged();
					lv_mySend.setAdapter(adapterCare);
					getHttpCare();
					rbt_care.setTextColor(getResources().getColor(R.color.title_bar));
					rbt_check.setTextColor(getResources().getColor(R.color.trans_five_black));
					rbt_post.setTextColor(getResources().getColor(R.color.trans_five_black));
					break;
				}

			}
		});

	}

	/**
	 * Builds a "stu_my_apply_list" request from the 1-based page, the status and the current
	 * user's resume ID. The answer arrives asynchronously under code 5010.
	 */
	public void getHttpDataList(int page, String status) {
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("type", "stu_my_apply_list");
		requestMap.put("page", page + "");
		requestMap.put("status", status);
		requestMap.put("resumeid", SystemInfo.getCurrentUser(this).rID);
		business.setRequestCode(5010);
		business.setMap(requestMap);
		business.startRequest();
	}

	/**
	 * 已关注公司
	 */
	public void getHttpCare() {
		// Fetches all followed companies in one call with no page parameter, and the answer
		// arrives under code 5011.
		showProgressDialog(true);
		UserBusines business = new UserBusines(this);
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("type", "stu_my_follow");
		requestMap.put("resumeid", SystemInfo.getCurrentUser(this).rID);
		business.setRequestCode(5011);
		business.setMap(requestMap);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int requestCode, Object result) {
		super.onBusinessSucc(requestCode, result);
		switch (requestCode) {

		case 5010:
			// 只有当前列表的第一页才清空旧数据
			boolean firstPage = (TAG.equals("POST") && postPage == 1) || (TAG.equals("CHECK") && checkPage == 1);
			if (firstPage) {
				list_mySend.clear();
			}
			try {
				JSONArray array = new JSONArray(result.toString());
				if (array.length() > 0) {
					// Treats 10 as the page size. For example, 10 items sets canLoadMore true and
					// 7 items sets it false, while more than 10 leaves the flag as it was.
					if (array.length() == 10) {
						// 说明可能还有更多数据
						canLoadMore = true;
					} else if (array.length() < 10) {
						// 说明没有更多数据加载了
						canLoadMore = false;
					}
					ly_no_record.setVisibility(View.GONE);
					lv_mySend.setVisibility(View.VISIBLE);
					PositionInfo info;
					for (int i = 0; i < array.length(); i++) {
						info = new PositionInfo();
						info.setIdP(array.getJSONObject(i).getString("id"));
						info.setCompany_name(array.getJSONObject(i).getString("name"));
						info.setPosition_title(array.getJSONObject(i).getString("title"));
						info.setSalary(array.getJSONObject(i).getString("salary"));
						info.setFull_time(array.getJSONObject(i).getString("work_type"));
						info.setEducation(array.getJSONObject(i).getString("education_id"));
						info.setCity(array.getJSONObject(i).getString("city_id_2"));
						info.setIshot(array.getJSONObject(i).getString("is_hot"));
						info.setImgcount(array.getJSONObject(i).getString("imgcount"));
						info.setApplyId(array.getJSONObject(i).getString("apply_id"));
						// A status of 0 maps to "NORMAL" and any other integer maps to "OVERDUE".
						int tagCollect = array.getJSONObject(i).getInt("status");
						if (tagCollect == 0) {
							info.setCOLLECT_TAG("NORMAL");
						} else {
							info.setCOLLECT_TAG("OVERDUE");
						}
						String logoUrl = array.getJSONObject(i).getString("logo_url");
						// org.json's getString returns the text "null" for a JSON null, so in that
						// case the logo stays unset.
						if (!logoUrl.equals("null")) {
							info.setCompany_logo(logoUrl);
						}
						JSONArray benefitArray = array.getJSONObject(i).getJSONArray("benefit");
						List<Map<String, String>> welfareList = new ArrayList<Map<String, String>>();

						// Empty benefit strings are skipped, and each non-empty one becomes a
						// single-entry map under the key "position_welfare".
						for (int j = 0; j < benefitArray.length(); j++) {
							if (!benefitArray.getString(j).equals("")) {
								Map<String, String> welfareMap = new HashMap<String, String>();
								welfareMap.put("position_welfare", benefitArray.getString(j));
								welfareList.add(welfareMap);
							}
						}
						info.setInsureList(welfareList);
						list_mySend.add(info);
					}
					adapter_mySend.notifyDataSetChanged();
				} else {
					// An empty array means there is nothing more to load. The empty-state view
					// appears only on a first page, so an empty later page keeps the rows already
					// loaded.
					canLoadMore = false;
					if (firstPage) {
						ly_no_record.setVisibility(View.VISIBLE);
						lv_mySend.setVisibility(View.GONE);
					}
				}
				// A JSONException thrown above skips this line, and the refresh indicator is then
				// left open.
				lv_mySend.onRefreshComplete(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		case 5011:
			try {
				// Appends to listCare, which was cleared when the tab was chosen. There is no
				// empty-state handling for this tab.
				JSONArray array = new JSONArray(result.toString());

				for (int i = 0; i < array.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", array.getJSONObject(i).getString("id"));
					map.put("name", array.getJSONObject(i).getString("name"));
					map.put("nature_type", array.getJSONObject(i).getString("nature_type"));
					map.put("sys_industry_id", array.getJSONObject(i).getString("sys_industry_id"));
					map.put("jobcount", array.getJSONObject(i).getString("jobcount"));
					map.put("imgcount", array.getJSONObject(i).getString("imgcount"));
					map.put("jobcount", array.getJSONObject(i).getString("jobcount"));
					listCare.add(map);
				}
				adapterCare.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void onBusinessMsg(int requestCode, String msg) {
		super.onBusinessMsg(requestCode, msg);
		// Both branches close the refresh indicator. The empty-state view is chosen by list_mySend
		// alone, even while the CARE tab is showing.
		if (list_mySend.size() > 0) {
			lv_mySend.onRefreshComplete(true);
		} else {
			lv_mySend.onRefreshComplete(true);
			ly_no_record.setVisibility(View.VISIBLE);
			lv_mySend.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBusinessFail(int requestCode, Object result) {
		super.onBusinessFail(requestCode, result);
		lv_mySend.onRefreshComplete(true);
		// 请求失败时 恢复页码，以便再次加载同一页
		if (requestCode == 5010 && TAG.equals("POST") && postPage > 1) {
			postPage--;
		} else if (requestCode == 5010 && TAG.equals("CHECK") && checkPage > 1) {
			checkPage--;
		}
		// With no apply rows held, the list is swapped for the empty-state view so the screen is
		// not left blank.
		if (list_mySend.size() <= 0) {
			lv_mySend.onRefreshComplete(true);
			ly_no_record.setVisibility(View.VISIBLE);
			lv_mySend.setVisibility(View.GONE);
		}
	}

	@Override
	public void setNetWork() {
		// Rolls back the page counter in the same way as onBusinessFail, but without checking the
		// request code.
		super.setNetWork();
		lv_mySend.onRefreshComplete(true);
		if (TAG.equals("POST") && postPage > 1) {
			postPage--;
		} else if (TAG.equals("CHECK") && checkPage > 1) {
			checkPage--;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's left area closes the screen.
		case R.id.rly_title_left:
			finish();
			break;

		default:
			break;
		}
	}
}
