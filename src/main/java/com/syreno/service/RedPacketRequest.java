package com.syreno.service;

import org.json.JSONObject;

import java.util.Map;

/** A red packet won in a project (RedPacketService/sendResult). */
public class RedPacketRequest extends ServiceRequest {

	/**
	 * Reports the packet (prcode, answerResult, the user's codes, and the red question's questionNO
	 * when one was answered); the server's {message, amount} as a Map.
	 */
	public Map sendResult(JSONObject params) {
		return toMap(post("RedPacketService/sendResult", params));
	}
}
