package com.syreno.activity;

import android.net.Uri;

import java.io.File;

/**
 * "Uploads" the cropped picture. The upload address is unknown, so the picture stays where
 * ImageUtils saved it, and its file address is the one the certificate keeps (certify_url), as
 * the current app's certificates keep the phone's picture.
 */
class UploadRunnable implements Runnable {
	private final CertificateEditActivity outer;

	UploadRunnable(CertificateEditActivity outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		boolean saved = outer.localHeadPath != null && outer.localHeadPath.length() > 0;
		if (saved) {
			outer.certUrl = Uri.fromFile(new File(outer.localHeadPath)).toString();
		}
		outer.handler.sendEmptyMessage(saved ? 1 : 0);
	}
}
