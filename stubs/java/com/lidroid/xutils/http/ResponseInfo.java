package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo (the library is not served): the answer of a successful
 * request.
 */
public class ResponseInfo<T> {
    /** The body; for a String callback, the text decoded with the answer's charset (UTF-8 if none). */
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
