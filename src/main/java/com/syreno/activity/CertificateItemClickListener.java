/*
 * Edits a stored certificate; request code 2 keeps editing apart from creation, which uses 1.
 */
package com.syreno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A tapped certificate opens by its id (request 2). */
class CertificateItemClickListener implements AdapterView.OnItemClickListener {
	private final CertificateListActivity outer;

	CertificateItemClickListener(CertificateListActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(outer, CertificateEditActivity.class);
		// The tapped position indexes certList, so the list must hold the rows in the adapter's
		// order, each a map with a String "id".
		intent.putExtra("id", (String) ((Map<?, ?>) outer.certList.get(position)).get("id"));
		outer.startActivityForResult(intent, 2);
	}
}
