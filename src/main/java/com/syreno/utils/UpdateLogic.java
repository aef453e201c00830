/*
 * Asks the diaoyan server URL for version info through UpdateVersionService, sending the given
 * JSON. The reply becomes an UpdateInfo whose version is set only when message is 1. A parse or
 * request failure is logged and returns null.
 */
package com.syreno.utils;

import android.util.Log;

import com.syreno.bean.UpdateInfo;

import org.json.JSONObject;

public class UpdateLogic {

	/* LogCat标识符 */
	private static final String LOG_TAG = "UpdateLogic";

	private static final String PATHNAME = "RestFulWebServices/rs/VersionService/versionUpgradetClient";

	private UpdateVersionService updateService = new UpdateVersionImpl();

	/* 获取版本信息 */
	public UpdateInfo getVersion(JSONObject jsonObj) {
		UpdateInfo versions = new UpdateInfo();
		try {
			JSONObject json = new JSONObject(
					(String) updateService.getUpdateInfo(ProjectProperties.getDiaoyanServerURL(), PATHNAME,
							jsonObj));
			versions.setMessage(json.getInt("message"));
			if (json.getInt("message") == 1) {
				versions.setVersions(json.getInt("Version"));
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "获取失败", e);
			versions = null;
		}
		return versions;
	}

}
