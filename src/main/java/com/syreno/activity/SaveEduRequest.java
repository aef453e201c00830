package com.syreno.activity;

import android.app.Activity;
import android.content.Intent;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * stu_resume_degree_edit: saves the form. A new education (no id) goes to the user's résumé,
 * named by rid as the delete names it. On success the form closes with a result, so the list
 * reloads.
 */
class SaveEduRequest extends RpcRequest {
	private final ModifyEduExperienceActivity outer;

	SaveEduRequest(ModifyEduExperienceActivity outer, JSONObject params) {
		this.outer = outer;
		try {
			if (params.isNull("id")) {
				params.put("rid", AppUtils.getUserInfo(outer).rid);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		outer.progressDialog.show();
		send(params);
	}

	@Override
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, "保存成功");
		outer.setResult(Activity.RESULT_OK, new Intent());
		outer.finish();
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
