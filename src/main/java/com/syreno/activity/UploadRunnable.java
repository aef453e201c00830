package com.syreno.activity;

import android.net.Uri;

import java.io.File;
import java.util.UUID;

/**
 * "Uploads" the cropped picture. The upload address is unknown, so the picture moves from where
 * ImageUtils saved it to a file of its own, whose address the certificate keeps (certify_url), as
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
			File picture = new File(outer.getFilesDir(), "cert" + UUID.randomUUID() + ".png");
			saved = new File(outer.localHeadPath).renameTo(picture);
			if (saved) {
				outer.certUrl = Uri.fromFile(picture).toString();
			}
		}
		outer.handler.sendEmptyMessage(saved ? 1 : 0);
	}
}
