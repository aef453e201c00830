/*
 * Handles the certificate list's back and add buttons, told apart by view id; clicks on other
 * views do nothing.
 */
package com.syreno.activity;

import android.content.Intent;
import android.view.View;

/** Back closes the list; add opens an empty certificate (request 1). */
class CertificateListClickListener implements View.OnClickListener {
	private final CertificateListActivity outer;

	CertificateListClickListener(CertificateListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.httitle_back) {
			outer.finish();
		} else if (v.getId() == R.id.cert_addbutton) {
			// No id extra, so the editor opens as a new certificate.
			outer.startActivityForResult(new Intent(outer, CertificateEditActivity.class), 1);
		}
	}
}
