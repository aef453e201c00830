/*
 * Sends the certificate list request as soon as it is built and turns each certificate in the
 * reply into a row map with id, title and detail. The rows are appended to the screen's certList,
 * and a new adapter is set over that list. An empty result opens the screen's empty-state dialog.
 * On failure the progress dialog is dismissed and the server's message is shown.
 */
package com.syreno.activity;

import com.syreno.adapter.CertificateAdapter;
import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** stu_resume_certify_list: fills the list with the certificates' names; an empty list asks the user to add one. */
class LoadCertificateListTask extends RpcRequest {
	private final CertificateListActivity outer;

	LoadCertificateListTask(CertificateListActivity outer, JSONObject params) {
		this.outer = outer;
		// The request goes out from the constructor, so the screen's progress dialog, list and
		// certList must exist before this task is created.
		send(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		try {
			JSONArray list = new JSONArray(data);
			for (int i = 0; i < list.length(); i++) {
				JSONObject cert = list.getJSONObject(i);
				Map<String, String> row = new HashMap<String, String>();
				row.put("id", cert.optString("id"));
				row.put("title", cert.optString("certify_title"));
				// detail is a fixed note when a picture URL is stored, and empty text otherwise.
				row.put("detail", cert.optString("certify_url").length() > 0 ? "已上传证书图片" : "");
				outer.certList.add(row);
			}
		} catch (JSONException e) {
			// After a parse error the rows added so far are kept, and the code still goes on to
			// set the adapter.
			AppUtils.showToast(outer, "数据解析失败");
		}
		outer.adapter = new CertificateAdapter(outer, outer.certList);
		outer.listView.setAdapter(outer.adapter);
		// This check is also reached after a parse error, so a reply that fails before any row is
		// added opens the empty dialog too.
		if (outer.certList.isEmpty()) {
			outer.showEmptyDialog();
		}
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
