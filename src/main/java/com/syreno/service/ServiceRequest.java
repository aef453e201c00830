package com.syreno.service;

import com.syreno.bistonesurvey.util.ProjectProperties;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A call to the survey service at diaoyan_url (client.properties): a form field "jsonInfo" holding
 * JSON, posted to RestFulWebServices/rs/&lt;service&gt;/&lt;operation&gt; as the version check there is,
 * answered with JSON whose "message" tells the outcome. Synchronous: the screens call it on their
 * own threads.
 */
abstract class ServiceRequest {
	/**
	 * One client for every request, so all calls share its connection pool.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	/** The answer, or null when none came. */
	JSONObject post(String path, JSONObject params) {
		try {
			Request request = new Request.Builder()
					.url(ProjectProperties.getDiaoyanServerURL() + "RestFulWebServices/rs/" + path)
					.post(new FormBody.Builder().add("jsonInfo", params.toString()).build())
					.build();
			// This blocks until the server answers. Android refuses network calls like this on the
			// main thread.
			Response response = client.newCall(request).execute();
			try {
				// A non-2xx status gives null. A body that is not JSON throws into the catch below
				// and also gives null.
				return response.isSuccessful() ? new JSONObject(response.body().string()) : null;
			} finally {
				// The response is closed even when reading or parsing the body fails.
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The answer's top-level entries as a Map, texts as they are; empty when none came. */
	static java.util.Map toMap(JSONObject json) {
		java.util.Map map = new java.util.HashMap();
		// A null answer gives an empty iterator and so an empty Map.
		java.util.Iterator<String> keys = json == null ? java.util.Collections.<String>emptyIterator() : json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Strings stay strings. Numbers, nested objects, arrays and JSONObject.NULL are kept
			// as org.json returns them.
			map.put(key, json.opt(key) instanceof String ? json.optString(key) : json.opt(key));
		}
		return map;
	}
}
