/*
 * Contract for fetching update info from a base URL, a path and a JSON request.
 */
package com.syreno.utils;

import org.json.JSONObject;

/**
 * 版本号更新数据接口
 * */
public interface UpdateVersionService {

	public Object getUpdateInfo(String url, String Pathname, JSONObject jsonObj);

}
