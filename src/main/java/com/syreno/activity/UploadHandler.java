package com.syreno.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syreno.utils.AppUtils;

/** Told when the picture is kept (1) or not (0): closes the upload dialog and shows the picture. */
class UploadHandler extends Handler {
	private final CertificateEditActivity outer;

	UploadHandler(CertificateEditActivity outer) {
		// Bound to the main looper, so the worker's message is handled where views may be touched.
		super(Looper.getMainLooper());
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		outer.uploadDialog.dismiss();
		// 1 means the picture was kept; any other value shows the failure toast.
		if (msg.what == 1) {
			outer.certImage.setImageDrawable(outer.headDrawable);
		} else {
			AppUtils.showToast(outer, "图片上传失败");
		}
	}
}
