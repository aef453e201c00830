package com.syreno.busines;

import com.framework.project.busines.IBaseBusiness;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One request of the oldest screens (com.syreno.activity), whose own request classes are
 * missing. Their parameter maps ({..., token, type}) belong to the legacy RPC family, so they go
 * through the framework's RPC address as UserBusines sends them. The answer comes back on the
 * main thread: the envelope's "data" when its result is positive, else its "message", or a
 * network error.
 */
public abstract class RpcRequest implements IBaseBusiness {

	/** Sends the parameters; a subclass calls this once it is set up. */
	protected void send(JSONObject params) {
		// Every value is sent as text, whatever its JSON type.
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = params.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, params.optString(key));
		}
		// A new business per call, with this object receiving its callbacks.
		UserBusines business = new UserBusines(this);
		business.setMap(map);
		business.startRequest();
	}

	/** The envelope's data, as text. */
	protected abstract void onSuccess(String data);

	/** The server's message, or why nothing came back. */
	protected abstract void onFailure(String message);

	@Override
	public void onBusinessSucc(int position, Object message) {
		// String.valueOf turns a null message into the text "null".
		onSuccess(String.valueOf(message));
	}

	@Override
	public void onBusinessSuccResult(int position, Object message) {
		onSuccess(String.valueOf(message));
	}

	@Override
	public void onBusinessMsg(int position, String message) {
		onFailure(message);
	}

	/**
	 * The failure detail is dropped in favour of a fixed network error text.
	 */
	@Override
	public void onBusinessFail(int position, Object message) {
		onFailure("网络错误,请检查网络");
	}

	@Override
	public void setNetWork() {
		onFailure("无法连接网络");
	}

	@Override
	public void requestHandler(Object handler) {
	}
}
