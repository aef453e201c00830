package com.syreno.service;

import org.json.JSONObject;

import java.util.Map;

/** A finished paper's answers (AnswerService/submitAnswers). */
public class AnswerRequest extends ServiceRequest {

	/** Sends the project, the user's codes and "answers"; the server's {message, ...} as a Map. */
	public Map submitAnswers(JSONObject params) {
		// An empty Map, never null, when the call fails or nothing came back.
		return toMap(post("AnswerService/submitAnswers", params));
	}
}
