/*
 * Handles a Umeng push delivery: the base class processes the intent first, then the "body" extra
 * is parsed as JSON into a UMessage and the raw text and its custom field are logged. Any
 * exception from reading or parsing the body is caught and logged rather than thrown.
 */
package com.syreno.bistonesurvey;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));

			Log.d(TAG, "message=" + message);
			Log.d(TAG, "custom=" + msg.custom);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
}
