/*
 * Shared HTTP constants; the GET and POST strings select the request type.
 */
package com.framework.project.http;

public interface HttpState {
    public final int HTTP_OK = 200;
    public final int HTTP_TIMEOUT = 8000;
    public final String GET = "get";
    public final String POST = "post";
}
