/*
 * Implements UpdateVersionService by handing the URL, path and JSON body to HttpTools.CallService
 * and returning its result as given.
 */
package com.syreno.utils;

import com.syreno.http.HttpTools;

import org.json.JSONObject;

public class UpdateVersionImpl implements UpdateVersionService{

	@Override
	public Object getUpdateInfo(String url,String Pathname, JSONObject jsonObj) {
		return HttpTools.CallService(url, Pathname, jsonObj);
	}

}
