package com.syreno.activity;

import android.view.View;

import com.syreno.bistonesurvey.util.CustomDialog;

/**
 * The certificate's buttons: back; edit, which opens the name and the picture for changes; the
 * picture area, which offers the camera and the gallery; save, once the name passes; delete.
 */
class EditClickListener implements View.OnClickListener {
	private final CertificateEditActivity outer;

	EditClickListener(CertificateEditActivity outer) {
		this.outer = outer;
	}

	/** Opens the certificate for changes; delete only for one that is stored. */
	void startEditing() {
		// Save is shown only in this editing state.
		outer.saveButton.setVisibility(View.VISIBLE);
		if (outer.getIntent().getStringExtra("id") != null) {
			outer.deleteButton.setVisibility(View.VISIBLE);
		}
		outer.tipView.setVisibility(View.VISIBLE);
		outer.uploadLayout.setEnabled(true);
		outer.nameEdit.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.httitle_back) {
			outer.finish();
		} else if (id == R.id.httitle_actionbutton) {
			startEditing();
		} else if (id == R.id.ace_cup_rl) {
			// A new dialog on each tap; the camera and gallery rows both go to the same
			// menuListener.
			outer.dialog = new CustomDialog(outer, 0);
			outer.dialog.setTitle("证书图片");
			outer.dialog.setContentView(R.layout.a_photo_menu);
			outer.dialog.findViewById(R.id.a_photo_camera).setOnClickListener(outer.menuListener);
			outer.dialog.findViewById(R.id.a_photo_gallery).setOnClickListener(outer.menuListener);
			outer.dialog.show();
		} else if (id == R.id.ace_savebutton) {
			// Nothing is sent when the name fails validation.
			if (outer.validateName()) {
				outer.submitCertificate();
			}
		} else if (id == R.id.ace_deletebutton) {
			// Called straight from the button, with no confirmation step in this listener.
			outer.deleteCertificate();
		}
	}
}
