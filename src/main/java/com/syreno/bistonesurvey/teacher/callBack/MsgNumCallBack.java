/*
 * Parses a response body with Gson into a Commonbean wrapping one MsgNumBean object, not a list,
 * after logging the raw text; the result hooks are empty.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.MsgNumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：消息数量
 */
public class MsgNumCallBack extends Callback<Commonbean<MsgNumBean>> {
    @Override
    public Commonbean<MsgNumBean> parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        Log.v("消息数量", s);
        Type type = new TypeToken<Commonbean<MsgNumBean>>() {
        }.getType();
        // If the server sends an array where the object is expected, Gson throws
        // JsonSyntaxException here.
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<MsgNumBean> response, int id) {

    }
}
