/*
 * Sends one GET or POST request through xUtils HttpUtils and reports the outcome to the
 * IHttpRequest given at construction, tagging each report with the stored request code.
 * startRequest first checks connectivity, then wraps the JSON text as a single body parameter and
 * sends it asynchronously. It passes the returned HttpHandler to requestHandler. POST replies are
 * unwrapped from a result/data/message envelope, while GET replies are passed through as raw text.
 */
package com.framework.project.http;

import android.text.TextUtils;

import com.framework.project.application.BaseApplication;
import com.framework.project.utils.LoggerUtil;
import com.framework.project.utils.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequests {

    /**
     * Tags every callback. The callbacks read this field when they fire, not when the request is
     * sent, so a code set after startRequest is the one reported for replies still in flight. The
     * value is -1 until it is set.
     */
    private int requestCode = -1;

    /**
     * 网络访问接口
     */

    private IHttpRequest iHttpRequest = null;

    /**
     * @param iRequestSurrvice 网络访问接口
     */
    public HttpRequests(IHttpRequest iRequestSurrvice) {
        this.iHttpRequest = iRequestSurrvice;
    }

    /**
     * [Summary]
     * startRequest: get请求和post请求
     *
     * @param httpType   get请求和post请求
     * @param httpUrl    地址
     * @param jsonObject json参数
     * @return void    返回类型
     */
    public void startRequest(final String httpType, final String httpUrl, String jsonObject) {
        // When offline, only noNetWork is called and nothing is sent.
        if (!NetUtils.isConnected(BaseApplication.getContext())) {
            iHttpRequest.noNetWork();
            return;
        }
        HttpUtils http = new HttpUtils();

        http.configTimeout(HttpState.HTTP_TIMEOUT);

        RequestParams params = new RequestParams();

        // The whole JSON string travels as one form field named json, for GET as well as POST.
        params.addBodyParameter("json", jsonObject);

        // A type matching neither GET nor POST sends nothing and triggers no callback, and the
        // comparison is case-sensitive.
        if (HttpState.GET.equals(httpType)) {
            // Identical GET requests within 10 seconds may be answered from the xUtils cache.
            http.configCurrentHttpCacheExpiry(10 * 1000);
            HttpHandler<String> handler = http.send(HttpRequest.HttpMethod.GET, httpUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // An empty GET body produces no callback at all.
                    if (!TextUtils.isEmpty(responseInfo.result)) {
                        iHttpRequest.accessSucc(requestCode, responseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException error, String s) {
                    iHttpRequest.accessFail(requestCode, s);
                }
            });

            // The handler is passed out so the listener can keep hold of the running request.
            iHttpRequest.requestHandler(handler);
        }

        if (HttpState.POST.equals(httpType)) {

            LoggerUtil.e(params.toString());

            HttpHandler<String> handler = http.send(HttpRequest.HttpMethod.POST, httpUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (!TextUtils.isEmpty("requestCode =" + requestCode + (String) responseInfo.result)) {
                        LoggerUtil.d(responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // The result field is parsed as an integer. For example,
                            // {"result":"1","data":"[...]"} sends "[...]" to accessSucc, while a
                            // result of zero or less sends the message field to accessMsg.
                            if (Integer.valueOf(object.getString("result")) > 0) {
                                iHttpRequest.accessSucc(requestCode, object.getString("data"));
                            } else {
                                iHttpRequest.accessMsg(requestCode, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks the result, data or message
                            // key it needs, ends here with a fixed server-error text.
                            iHttpRequest.accessMsg(requestCode, "服务器错误!");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    iHttpRequest.accessFail(requestCode, msg);
                }
            });

            iHttpRequest.requestHandler(handler);
        }
    }

    /**
     * [Summary]
     * getRequestCode: 获取requestCode
     *
     * @return int    返回类型
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * [Summary]
     * setRequestCode: 设置RequestCode
     *
     * @param requestCode 当前访问的requestCode
     * @return void    返回类型
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
