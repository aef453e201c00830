/*
 * Fetches the latest app version from the survey server: it sends params to a fixed path through
 * UpdateVersionService and parses the JSON reply into an UpdateInfo.
 */
package com.syreno.bistonesurvey.util;

import android.util.Log;

import com.syreno.bistonesurvey.bean.UpdateInfo;

import org.json.JSONObject;

public class UpdateLogic {
	private static final String PATHNAME = "RestFulWebServices/rs/VersionService/versionUpgradetClient";

	private static final String LOG_TAG = "UpdateLogic";
	private UpdateVersionService updateService = new UpdateVersionImpl();

	public UpdateInfo getVersion(JSONObject params) {
		UpdateInfo u = new UpdateInfo();
		try {
			String server = ProjectProperties.getDiaoyanServerURL();
			JSONObject iJsonObject = new JSONObject(
					(String) updateService.getUpdateInfo(server, PATHNAME,
							params));
			u.setMessage(iJsonObject.getInt("message"));
			// The version is read only when message is 1. Any failure returns null, so callers
			// must check for null: a failed call, a reply that is not a JSON string, or a missing
			// key.
			if (iJsonObject.getInt("message") == 1) {
				u.setVersions(iJsonObject.getInt("Version"));
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "获取失败", e);
			u = null;
		}
		return u;
	}
}
