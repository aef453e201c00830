package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2's RequestCallBack (the library is not served). HttpUtils calls exactly one
 * of the two methods on the main thread, unless the request was cancelled first.
 */
public abstract class RequestCallBack<T> {

    /** The answer, with a status below 300. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** A status of 300 or more, or an I/O error; msg is error.getMessage(). */
    public abstract void onFailure(HttpException error, String msg);
}
