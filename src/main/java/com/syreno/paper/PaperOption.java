package com.syreno.paper;

import org.json.JSONObject;

/** One option of a survey question: its text, the value that is sent, and whether it shows. */
public class PaperOption {
	public String text;
	public String value;
	public boolean visible = true;

	PaperOption(JSONObject json) {
		text = json.optString("text");
		value = json.optString("value");
		// An option shows unless the server sends visible false; hidden options get no button.
		visible = json.optBoolean("visible", true);
	}
}
