/*
 * Reads a response body as JSON, logs it, and maps it to a CareEntListBean; the error and success
 * handlers do nothing unless overridden.
 */
package com.syreno.bistonesurvey.student.callback;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.CareEntListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 关注的企业回调信息
 */
public class CareEntCallBack extends Callback<CareEntListBean> {

    @Override
    public CareEntListBean parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // Logs the full raw payload at error level before parsing, so it appears even when Gson
        // then fails.
        Log.e("关注的企业=======>", string);
        Type type = new TypeToken<CareEntListBean>() {
        }.getType();
        CareEntListBean baseInfoRoot = new Gson().fromJson(string, type);
        return baseInfoRoot;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(CareEntListBean response, int id) {

    }

}
