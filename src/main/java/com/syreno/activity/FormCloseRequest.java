package com.syreno.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A résumé form's save or delete: on success the form closes with a result, so the list behind it
 * reloads; on failure the server's reason shows.
 */
abstract class FormCloseRequest extends RpcRequest {
	private final Activity form;
	private final Dialog progress;
	private final String done;

	FormCloseRequest(Activity form, Dialog progress, String done) {
		this.form = form;
		this.progress = progress;
		this.done = done;
	}

	/** A new entry (no id) goes to the user's résumé, named by rid as the delete names it. */
	static JSONObject toResume(Activity form, JSONObject params) {
		try {
			// isNull is true for a missing key as well as a JSON null, so params without any id
			// count as a new entry.
			if (params.isNull("id")) {
				params.put("rid", AppUtils.getUserInfo(form).rid);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return params;
	}

	@Override
	protected void onSuccess(String data) {
		// The progress dialog goes on both outcomes, before the form closes or the toast shows.
		progress.dismiss();
		AppUtils.showToast(form, done);
		// RESULT_OK is what the opener sees as a change; the empty Intent carries no data.
		form.setResult(Activity.RESULT_OK, new Intent());
		form.finish();
	}

	@Override
	protected void onFailure(String message) {
		progress.dismiss();
		AppUtils.showToast(form, message);
	}
}
