/*
 * Sends the order on construction. Success dismisses the dialog, shows a toast, sets RESULT_OK and
 * finishes. Failure only dismisses the dialog and shows the message, leaving the screen open.
 */
package com.syreno.activity;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONObject;

/** stu_shop_order: the order sent; once the server takes it, the screen closes. */
class SubmitOrderRequest extends RpcRequest {
	final OrderConfirmActivity activity;

	SubmitOrderRequest(OrderConfirmActivity activity, JSONObject params) {
		this.activity = activity;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, "下单成功");
		// RESULT_OK tells the caller that the order was placed.
		activity.setResult(OrderConfirmActivity.RESULT_OK);
		activity.finish();
	}

	@Override
	protected void onFailure(String message) {
		activity.progressDialog.dismiss();
		AppUtils.showToast(activity, message);
	}
}
