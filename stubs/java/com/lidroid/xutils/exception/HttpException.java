package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException (the library is not served): why a request failed, an
 * HTTP status of 300 or more, or the I/O error that stopped it.
 */
public class HttpException extends Exception {
    private int exceptionCode;

    /** An answer with a failing status; the message is its reason phrase. */
    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** A request that did not complete. */
    public HttpException(Throwable throwable) {
        super(throwable);
    }

    /** The HTTP status, or 0 when the request did not complete. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
