/*
 * Starts a new certificate from the empty-list reminder, using the same request code 1 as the
 * list's add button.
 */
package com.syreno.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** "确定" on the empty-list reminder: opens an empty certificate (request 1). */
class AddCertificateDialogListener implements DialogInterface.OnClickListener {
	private final CertificateListActivity outer;

	AddCertificateDialogListener(CertificateListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// No id extra, so the editor starts as an unstored certificate.
		outer.startActivityForResult(new Intent(outer, CertificateEditActivity.class), 1);
	}
}
