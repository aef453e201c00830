/*
 * Turns an HTTP response into a BaseInfoRoot by reading the whole body as text and mapping it with
 * Gson; the error and success handlers are empty, so a subclass must override them to act.
 */
package com.syreno.bistonesurvey.student.callback;

import com.syreno.bistonesurvey.student.bean.BaseInfoRoot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 基础信息的回调
 */
public class BaseInfoCallBack extends Callback<BaseInfoRoot> {
    @Override
    public BaseInfoRoot parseNetworkResponse(Response response, int id) throws IOException {
        // The body can be read only once, so this string is the sole copy.
        String string = response.body().string();
        Type type = new TypeToken<BaseInfoRoot>() {
        }.getType();
        BaseInfoRoot baseInfoRoot = new Gson().fromJson(string, type);
        return baseInfoRoot;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseInfoRoot response, int id) {

    }

}
