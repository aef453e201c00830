/*
 * Handles the picture menu of the certificate screen. It closes the menu first, then starts the
 * camera or the gallery, whose result returns to the screen's own result handling.
 */
package com.syreno.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/** The picture menu: the camera writes /cerImage.jpg on external storage (request 13); the gallery hands back a picture (request 11). */
class MenuClickListener implements View.OnClickListener {
	private final CertificateEditActivity outer;

	MenuClickListener(CertificateEditActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.dialog.dismiss();
		if (v.getId() == R.id.a_photo_camera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the picture to this fixed file, so handling
			// of request 13 has to read the file. A later capture overwrites the same file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/cerImage.jpg")));
			outer.startActivityForResult(intent, 13);
		} else if (v.getId() == R.id.a_photo_gallery) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			// Any image type is accepted, and the picked item's Uri comes back with request 11.
			intent.setType("image/*");
			outer.startActivityForResult(intent, 11);
		}
	}
}
