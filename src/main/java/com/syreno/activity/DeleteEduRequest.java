package com.syreno.activity;

import android.app.Activity;
import android.content.Intent;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONObject;

/** stu_resume_degree_del: on success the form closes with a result, so the list reloads. */
class DeleteEduRequest extends RpcRequest {
	private final ModifyEduExperienceActivity outer;

	DeleteEduRequest(ModifyEduExperienceActivity outer, JSONObject params) {
		this.outer = outer;
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, "删除成功");
		outer.setResult(Activity.RESULT_OK, new Intent());
		outer.finish();
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
