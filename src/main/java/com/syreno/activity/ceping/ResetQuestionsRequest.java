package com.syreno.activity.ceping;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONObject;

/** stu_eval_reset: the test's answers are cleared on the server, and the list reloads. */
class ResetQuestionsRequest extends RpcRequest {
	private final CePingList outer;

	ResetQuestionsRequest(CePingList outer, JSONObject params, int position) {
		this.outer = outer;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		AppUtils.showToast(outer, "已重置，可以重新答题");
		// Reloading redraws the reset test's progress and the tab's badge.
		outer.refreshList();
	}

	@Override
	protected void onFailure(String message) {
		AppUtils.showToast(outer, message);
	}
}
