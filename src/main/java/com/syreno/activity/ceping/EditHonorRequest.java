/*
 * Sends a stu_eval_list request for one tab and, on the reply, turns each JSON row into a
 * QuestionBean in that tab's list held by CePingList. It keeps CePingList.page in step with the
 * pages loaded and recounts the tab's badge over the whole list. It then posts msg to the list's
 * handler so the rows redraw. On failure, message 3 closes the loading dialog instead.
 */
package com.syreno.activity.ceping;

import android.view.View;

import com.syreno.bean.QuestionBean;
import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;
import com.syreno.view.RedPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * stu_eval_list for one tab (mold 1 ability, 0 interest), ten a page: the first page (msg 2)
 * replaces the tab's list, the next one (msg 1) is added to it. The tab's badge counts its
 * unfinished tests.
 */
class EditHonorRequest extends RpcRequest {
	private static final int MSG_REFRESH = 2;
	private final CePingList outer;
	private final int msg;
	private final boolean ability;

	EditHonorRequest(CePingList outer, int msg, boolean ability) {
		this.outer = outer;
		this.msg = msg;
		this.ability = ability;
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", outer.user.uid);
		map.put("mold", ability ? "1" : "0");
		// A refresh always asks for page 1; otherwise it asks for the page after the last one
		// loaded, e.g. page 3 when outer.page is 2. The page is moved on only in onSuccess, so a
		// failed request leaves it unchanged.
		map.put("page", String.valueOf(msg == MSG_REFRESH ? 1 : outer.page + 1));
		map.put("token", "YOUR_API_TOKEN");
		map.put("type", "stu_eval_list");
		send(new JSONObject(map));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onSuccess(String data) {
		List<QuestionBean> tests = ability ? outer.modelList1 : outer.modelList2;
		try {
			JSONArray list = new JSONArray(data);
			if (msg == MSG_REFRESH) {
				tests.clear();
				outer.page = 1;
			} else if (list.length() > 0) {
				outer.page++;
			}
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				QuestionBean bean = new QuestionBean();
				bean.id = item.optInt("id");
				bean.title = item.optString("title");
				bean.description = item.optString("intro");
				bean.progress = item.optInt("rate");
				bean.total = item.optInt("count_num");
				tests.add(bean);
			}
		} catch (JSONException e) {
			AppUtils.showToast(outer, "数据解析失败");
		}
		// The count runs over the whole tab list, not only this page. A test counts as unfinished
		// while rate is below count_num, e.g. 3 of 10.
		int unfinished = 0;
		for (QuestionBean bean : tests) {
			unfinished += bean.progress < bean.total ? 1 : 0;
		}
		RedPoint badge = ability ? outer.redPointAbility : outer.redPointInterest;
		badge.setText(String.valueOf(unfinished));
		badge.setVisibility(unfinished > 0 ? View.VISIBLE : View.GONE);
		// This is sent also after a parse failure, so the list leaves its loading state either
		// way.
		outer.uiHandler.sendEmptyMessage(msg);
	}

	@Override
	protected void onFailure(String message) {
		AppUtils.showToast(outer, message);
		outer.xListView.finishLoad();
		outer.uiHandler.sendEmptyMessage(3);
	}
}
