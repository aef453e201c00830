/*
 * Sends a POST request built from a string map to one fixed endpoint and passes each outcome
 * (message, failure, success, success result) on to the callback given at construction. Callers
 * set the request code and the map, then call startRequest.
 */
package com.syreno.busines;

import com.framework.project.busines.BaseBusiness;
import com.framework.project.busines.IBaseBusiness;

import java.util.Map;

public class UserBusinesTest extends BaseBusiness {
	/**
	 * Stays -1 until setRequestCode is called.
	 */
	private int requestCode = -1;
	private Map<String, String> map = null;

	public UserBusinesTest(IBaseBusiness callBack) {
		super(callBack);
	}
	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
	@Override
	public void accessMsg(int requestCode, String message) {
		iBaseBusiness.onBusinessMsg(requestCode, message);
	}

	@Override
	public void accessFail(int requestCode, Object object) {
		iBaseBusiness.onBusinessFail(requestCode, object);
	}

	@Override
	public void accessSucc(int requestCode, Object object) {
		iBaseBusiness.onBusinessSucc(requestCode, object);
	}
	@Override
	public void startRequest() {
		// The code is set before the request starts. Each access method hands its requestCode to
		// the matching callback method unchanged.
		mHttpRequest.setRequestCode(getRequestCode());
		mHttpRequest.startRequest("post", "http://api.survey.example/", mapToRequestParams(getMap()));
	}
	@Override
	public void accessSuccResult(int requestCode, Object object) {
		iBaseBusiness.onBusinessSuccResult(requestCode, object);
	}
}
