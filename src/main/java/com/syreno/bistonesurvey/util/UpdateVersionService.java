/*
 * Declares the call that UpdateLogic uses to fetch the raw update reply from a server.
 */
package com.syreno.bistonesurvey.util;

import org.json.JSONObject;

public interface UpdateVersionService {
	Object getUpdateInfo(String server, String pathname, JSONObject params);
}
