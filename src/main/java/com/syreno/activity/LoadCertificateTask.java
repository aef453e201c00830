package com.syreno.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syreno.busines.RpcRequest;
import com.syreno.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * stu_resume_certify_view: shows the certificate's name and its picture (a file on the phone).
 * Without an id (a new certificate) there is nothing to load, and it opens for input.
 */
class LoadCertificateTask extends RpcRequest {
	private final CertificateEditActivity outer;

	LoadCertificateTask(CertificateEditActivity outer, JSONObject params) {
		this.outer = outer;
		if (params.isNull("id")) {
			// No reply will come to dismiss the dialog, so it is dismissed here.
			outer.progressDialog.dismiss();
			((EditClickListener) outer.clickListener).startEditing();
		} else {
			send(params);
		}
	}

	@Override
	protected void onSuccess(String data) {
		outer.progressDialog.dismiss();
		try {
			JSONObject cert = new JSONObject(data);
			outer.nameEdit.setText(cert.optString("certify_title"));
			outer.certUrl = cert.optString("certify_url");
			// Only a file: URL is decoded from local storage. Any other URL leaves the image as it
			// was.
			if (outer.certUrl.startsWith("file:")) {
				outer.certImage.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(outer.certUrl).getPath()));
			}
		} catch (JSONException e) {
			AppUtils.showToast(outer, "数据解析失败");
		}
	}

	@Override
	protected void onFailure(String message) {
		outer.progressDialog.dismiss();
		AppUtils.showToast(outer, message);
	}
}
