package com.syreno.activity;

import android.content.Context;

import com.syreno.busines.RpcRequest;

import org.json.JSONObject;

/** Asks for the user's unread messages and shows their count on the main screen's badge. */
class UnreadMessageRequest extends RpcRequest {

	/**
	 * The context is not kept.
	 */
	UnreadMessageRequest(Context context, JSONObject params) {
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		// The answer must be a plain whole number; surrounding spaces are trimmed.
		FragmentMainActivity.setUnreadCount(Integer.parseInt(data.trim()));
	}

	@Override
	protected void onFailure(String message) {
	}
}
