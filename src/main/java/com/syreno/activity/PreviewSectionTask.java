package com.syreno.activity;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syreno.adapter.SkillAdapter;
import com.syreno.busines.RpcRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the preview's section requests share: each sends its parameters at once and fills its
 * part of the page. A part that is not filled in (the server has none) keeps its placeholder.
 */
abstract class PreviewSectionTask extends RpcRequest {
	final PreviewMyInfoActivity outer;

	PreviewSectionTask(PreviewMyInfoActivity outer, JSONObject params) {
		this.outer = outer;
		// The request is sent from the constructor, before any subclass field would be set; the
		// subclasses keep none.
		send(params);
	}

	/**
	 * Failures are dropped and the section keeps its placeholder. UserInfoTask overrides this.
	 */
	@Override
	protected void onFailure(String message) {
	}

	static Map<String, String> row(String title, String detail) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("title", title);
		row.put("detail", detail);
		return row;
	}

	/** "2014-09 至 2018-07", or "至今" for an open end. */
	static String period(JSONObject item) {
		// optString returns "" when end_time is missing, and that counts as an open end.
		String end = item.optString("end_time");
		return item.optString("start_time") + " 至 " + (end.length() == 0 ? "至今" : end);
	}

	/** Adds a row to the skills list (certificates, rewards, interests, self-appraisal) and shows it. */
	@SuppressWarnings("unchecked")
	void addSkill(String title, String detail) {
		outer.skillList.add(row(title, detail));
		if (outer.skillAdapter == null) {
			outer.skillAdapter = new SkillAdapter(outer, outer.skillList);
		}
		show(outer.skillListView, outer.skillAdapter);
	}

	/** Shows the list's rows at their full height. */
	static void show(ListView view, BaseAdapter adapter) {
		// The first fill attaches the adapter; later fills only notify it.
		if (view.getAdapter() == null) {
			view.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The height is recomputed on every fill because the row count changes it.
		PreviewMyInfoActivity.setListViewHeight(view);
	}
}
