/*
 * Logs a response body and maps it with Gson to an EntMsgListBean; the two handlers stay empty, so
 * nothing happens with the result unless a subclass overrides them.
 */
package com.syreno.bistonesurvey.student.callback;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.EntMsgListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业消息回调信息
 */
public class EntMsgCallBack extends Callback<EntMsgListBean> {

    @Override
    public EntMsgListBean parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // The raw text is logged before parsing, which leaves a record even when the JSON does not
        // fit the bean.
        Log.e("企业消息=======>", string);
        Type type = new TypeToken<EntMsgListBean>() {
        }.getType();
        EntMsgListBean baseInfoRoot = new Gson().fromJson(string, type);
        return baseInfoRoot;

    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(EntMsgListBean response, int id) {

    }
}
