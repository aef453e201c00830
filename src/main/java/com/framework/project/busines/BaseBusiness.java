package com.framework.project.busines;

import com.framework.project.http.HttpRequests;
import com.framework.project.http.IHttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the business classes: one request through HttpRequests, whose callbacks this class
 * receives. A subclass builds its parameters, sets the request code on mHttpRequest and starts it
 * in startRequest, and hands accessSucc, accessMsg, accessFail and accessSuccResult on to
 * iBaseBusiness. The request handler and the "no network" case go to iBaseBusiness from here.
 */
public abstract class BaseBusiness implements IHttpRequest {
    /** The screen (or other receiver) that gets the results. */
    protected IBaseBusiness iBaseBusiness;
    /** Sends the request and reports back to this business. */
    protected HttpRequests mHttpRequest;

    public BaseBusiness(IBaseBusiness iBaseBusiness) {
        this.iBaseBusiness = iBaseBusiness;
        // Built with this business as its listener, so each business owns one HttpRequests and
        // receives its callbacks.
        this.mHttpRequest = new HttpRequests(this);
    }

    /**
     * The parameters as one JSON object, for example {"type":"stu_eval_list","uid":"7"}.
     * HttpRequests sends it as the body parameter "json".
     */
    protected String mapToRequestParams(Map<String, String> map) {
        // Values stay JSON strings, e.g. "7" and not 7, since the map holds only strings.
        return new JSONObject(map).toString();
    }

    /** Passes the request's handler on, so the receiver can cancel it. */
    @Override
    public void requestHandler(Object object) {
        iBaseBusiness.requestHandler(object);
    }

    /** No connection: nothing was sent, and the receiver shows its no-network state. */
    @Override
    public void noNetWork() {
        // Only the receiver's no-network state is set here; the request itself was not sent.
        iBaseBusiness.setNetWork();
    }
}
