/*
 * Sends the result query built by CepingResult and fills that page's title, score, rank, strength
 * and comment views from the reply. Traits are sorted by descending count, summed into totalScore,
 * and joined as "name count" with " > " between them. Message 1 to the page's handler then closes
 * the loading dialog. On failure the dialog closes and a retry button appears.
 */
package com.syreno.activity.ceping;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * stu_eval_calc: the traits with the points the user's answers give each. The score is their
 * sum; the traits are ranked by points, the strongest one named with its description.
 */
class LoadResultRequest extends RpcRequest {
	private final CepingResult outer;

	LoadResultRequest(CepingResult outer, JSONObject params, long startTime) {
		this.outer = outer;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		try {
			JSONArray list = new JSONArray(data);
			List<JSONObject> traits = new ArrayList<JSONObject>();
			for (int i = 0; i < list.length(); i++) {
				traits.add(list.getJSONObject(i));
			}
			Collections.sort(traits, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					// Sorts in descending order of count: with counts 5 and 8, the trait with 8
					// comes first.
					return b.optInt("count") - a.optInt("count");
				}
			});
			// Reset before summing so that a repeated load does not add to the previous total.
			outer.totalScore = 0;
			StringBuilder rank = new StringBuilder();
			for (JSONObject trait : traits) {
				outer.totalScore += trait.optInt("count");
				rank.append(rank.length() == 0 ? "" : " > ").append(trait.optString("name")).append(' ').append(trait.optInt("count"));
			}
			outer.titleView.setText("测评结果");
			outer.scoreView.setText("总分：" + outer.totalScore);
			outer.rankView.setText("排名：" + rank);
			// With no traits, or all counts zero, there is no strongest trait to name.
			if (traits.isEmpty() || outer.totalScore == 0) {
				outer.resultText = "暂无结果";
				outer.abilityView.setText("");
			} else {
				outer.resultText = traits.get(0).optString("content");
				outer.abilityView.setText("优势：" + traits.get(0).optString("name"));
			}
			outer.commentView.setText(outer.resultText);
		} catch (JSONException e) {
			AppUtils.showToast(outer, "数据解析失败");
		}
		// This is sent even when parsing failed, so the loading dialog still closes.
		outer.handler.sendEmptyMessage(1);
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
		outer.showRefreshButton();
	}
}
