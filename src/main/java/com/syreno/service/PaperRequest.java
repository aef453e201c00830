package com.syreno.service;

import org.json.JSONObject;

/** A project's paper (PaperService/getPaper). */
public class PaperRequest extends ServiceRequest {

	/** {message, paper} for the project (prcode, scodes) and the user's codes; null when none came. */
	public JSONObject fetchPaper(JSONObject params) {
		// Null on any failure, so callers must check before reading message or paper.
		return post("PaperService/getPaper", params);
	}
}
