package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng push's UMessage (not served): a push message parsed from its JSON body.
 * Only the "custom" field is read.
 */
public class UMessage {
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        custom = json.optString("custom");
    }
}
