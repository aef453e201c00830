/*
 * Maps a response body to a NearFairListBean by parsing its text with Gson; onError and onResponse
 * do nothing here, so the result is used only where they are overridden.
 */
package com.syreno.bistonesurvey.student.callback;

import com.syreno.bistonesurvey.student.bean.NearFairListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 招聘会列表回调
 */
public class NearFairListCallBack extends Callback<NearFairListBean> {
    @Override
    public NearFairListBean parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Type type = new TypeToken<NearFairListBean>() {
        }.getType();
        // A new Gson instance is built on every response, so no parser state is shared between
        // calls.
        NearFairListBean nearFairListBean = new Gson().fromJson(string, type);
        return nearFairListBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(NearFairListBean response, int id) {

    }
}
