/*
 * Implements UpdateVersionService by passing server, path and params straight to
 * HttpTools.CallService and returning its result.
 */
package com.syreno.bistonesurvey.util;

import org.json.JSONObject;

public class UpdateVersionImpl implements UpdateVersionService {
		
		@Override
		public Object getUpdateInfo(String server, String pathname,
				JSONObject params) {
			return HttpTools.CallService(server, pathname, params);
		}

}
