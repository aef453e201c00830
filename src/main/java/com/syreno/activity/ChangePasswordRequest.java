package com.syreno.activity;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONObject;

/** Sends the password change; on success the screen closes, else the server's reason shows. */
class ChangePasswordRequest extends RpcRequest {
	private final ModifyPasswordActivity outer;

	ChangePasswordRequest(ModifyPasswordActivity outer, JSONObject params) {
		this.outer = outer;
		// Shown before sending; each outcome below dismisses it.
		outer.progressDialog.show();
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, "密码修改成功");
		// The toast is shown before finish, so it stays visible after the screen closes.
		outer.finish();
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
