package com.syreno.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** A list of the oldest résumé screens, with CertificateAdapter's two-line rows. */
public class DegreeAdapter extends CertificateAdapter {

	/**
	 * Each row map needs "title"; "detail" may be empty or absent.
	 */
	public DegreeAdapter(Context context, List<Map<String, String>> rows) {
		super(context, rows);
	}
}
