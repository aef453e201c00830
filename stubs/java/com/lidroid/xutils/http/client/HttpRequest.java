package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest (the library is not served): only its method names.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
