/*
 * Holds two base server address constants, one marked for testing.
 */
package com.syreno.http;

public interface HttpRequestService {
    //  测试环境
    static final String TEST_URL = "http://interface.test.example/";

    static final String BASE_URL = "http://203.0.113.54/ezz3/interface_stu/";
}
