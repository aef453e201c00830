/*
 * Lists school fairs in a RefreshListView, a page at a time, and opens FairDetailsActivity for a
 * tapped row. initUI binds the adapter to the shared list, and initData fetches page 1. The list's
 * refresh and load-more callbacks call getListWithHttp with request code 216 or 2161. Replies land
 * in onBusinessSucc, which clears the list only for 216 and appends the parsed fairs in both
 * cases.
 */
package com.syreno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.framework.project.base.BaseFragment;
import com.syreno.adapter.SchoolFairAdapter;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.jobfair.FairDetailsActivity;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.syreno.busines.UserBusines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园招聘会列表: the school fairs, 10 a page, as the fair tab's first child; a tap opens the fair.
 */
public class SchoolFairFragment extends BaseFragment {

	private RefreshListView lv;
	private SchoolFairAdapter adapter;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * This is the page last asked for. It moves before each request and steps back when a
	 * load-more fails, so the next try asks for the same page.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_fragment_schoolfair, container, false);
	}

	@Override
	public void initUI() {
		super.initUI();
		lv = (RefreshListView) getView().findViewById(R.id.lv_schoolfair);
		adapter = new SchoolFairAdapter(getActivity(), list);
		lv.setAdapter(adapter);
	}

	@Override
	public void initData() {
		super.initData();
		getListWithHttp(216);
	}

	@Override
	public void setViewListener() {
		super.setViewListener();
		lv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getListWithHttp(216);
			}

			@Override
			public void onLoadMore() {
				page = page + 1;
				getListWithHttp(2161);
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// RefreshListView's own header sits at position 0, so the adapter row is the
				// position minus the header count; the range check drops taps on the header and
				// footer rows.
				int row = position - lv.getHeaderViewsCount();
				if (row >= 0 && row < list.size()) {
					Intent intent = new Intent(getActivity(), FairDetailsActivity.class);
					intent.putExtra("TAG", "XIAOFAIR");
					intent.putExtra("fairid", list.get(row).get("id"));
					startActivity(intent);
				}
			}
		});
	}

	/** 216 loads the first page again, 2161 adds the next page. */
	private void getListWithHttp(int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		UserBusines business = new UserBusines(this);
		map.put("type", "stu_fair_list");
		map.put("page", page + "");
		business.setRequestCode(requestCode);
		business.setMap(map);
		business.startRequest();
	}

	@Override
	public void onBusinessSucc(int requestCode, Object result) {
		super.onBusinessSucc(requestCode, result);
		if (requestCode == 216) {
			list.clear();
		}
		try {
			// The result is expected to be a JSON array of fair objects, and every field is kept
			// as a string. A parse failure leaves the list as it was after any clear.
			JSONArray array = new JSONArray(result.toString());
			for (int i = 0; i < array.length(); i++) {
				JSONObject fair = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				for (Iterator<String> keys = fair.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, fair.optString(key));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		// Ends whichever refresh or load-more is running, so the list can start another.
		lv.onRefreshComplete(true);
	}

	@Override
	public void onBusinessFail(int requestCode, Object result) {
		super.onBusinessFail(requestCode, result);
		// Failure and server-message replies also end the running state; otherwise the list would
		// refuse further refreshes or load-mores.
		lv.onRefreshComplete(true);
		if (requestCode == 2161) {
			page = page - 1;
		}
	}

	@Override
	public void onBusinessMsg(int respCode, String result) {
		super.onBusinessMsg(respCode, result);
		lv.onRefreshComplete(true);
	}
}
