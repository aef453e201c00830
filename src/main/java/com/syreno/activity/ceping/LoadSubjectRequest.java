/*
 * Sends the question query built by CePingQuestionsPage and fills its answers map, keyed by
 * order_no, with each question's text and options. It counts the questions whose option_history is
 * not "0". It then sets the page's total, progress, progress bar and current index, and posts
 * message 1 so the handler shows that question. Parse errors go through onFailure, which closes
 * the dialog and shows the error.
 */
package com.syreno.activity.ceping;

import com.syreno.bean.QuestionDetail;
import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * stu_eval_subject: the test's questions by number, each with its options, and how many the
 * user has answered already; the page then opens at the first unanswered one (the last one
 * when all are answered).
 */
class LoadSubjectRequest extends RpcRequest {
	private final CePingQuestionsPage outer;

	LoadSubjectRequest(CePingQuestionsPage outer, JSONObject params) {
		this.outer = outer;
		send(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onSuccess(String data) {
		try {
			JSONArray list = new JSONArray(data);
			int answered = 0;
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				QuestionDetail detail = new QuestionDetail();
				detail.content = item.optString("subject");
				// The LinkedHashMap keeps the options in the order the server sends them, keyed by
				// their "no".
				detail.options = new LinkedHashMap<String, String>();
				JSONArray options = item.getJSONArray("options");
				for (int k = 0; k < options.length(); k++) {
					detail.options.put(options.getJSONObject(k).optString("no"), options.getJSONObject(k).optString("option_name"));
				}
				outer.answers.put(item.optString("order_no"), detail);
				// A missing option_history defaults to "0" and counts as unanswered.
				answered += "0".equals(item.optString("option_history", "0")) ? 0 : 1;
			}
			outer.question.total = list.length();
			outer.question.progress = answered;
			outer.progressBar.setMax(list.length());
			// Clamped to a valid index. With 10 questions and 4 answered, the page opens at index
			// 4, the fifth question. With all 10 answered it opens at index 9, and with no
			// questions returned at 0.
			outer.currentItem = Math.max(0, Math.min(answered, list.length() - 1));
			outer.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			onFailure("数据解析失败");
		}
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
