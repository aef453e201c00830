package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Stand-in for xUtils 2's HttpUtils (the library is not served): real HTTP through
 * HttpURLConnection, so the JVM's proxy settings route it; see HttpHandler. As in xUtils, the
 * timeout defaults to 15 s and a GET's answer is kept for 60 s unless configured otherwise.
 */
public class HttpUtils {
    private int timeout = 15 * 1000;
    private long currentRequestExpiry = 60 * 1000;

    public HttpUtils() {
    }

    /** Connect and read timeout of this instance's requests, milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** How long the answers of this instance's GETs are kept for later GETs of the same URL, milliseconds. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    /** Starts the request in the background; the callback is called on the main thread. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>(method, url, params, timeout,
                method == HttpRequest.HttpMethod.GET ? currentRequestExpiry : 0, callBack);
        handler.start();
        return handler;
    }
}
