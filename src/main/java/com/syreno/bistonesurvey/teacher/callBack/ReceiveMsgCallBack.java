/*
 * Parses a response body with Gson into a Commonbean wrapping a list of ReceiveMsgBean, logging
 * the raw text first; the two result hooks are empty.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ReceiveMsgBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 消息
 */
public class ReceiveMsgCallBack extends Callback<Commonbean<List<ReceiveMsgBean>>> {
    @Override
    public Commonbean<List<ReceiveMsgBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        Log.v("消息详情列表=======>", s);
        Type type = new TypeToken<Commonbean<List<ReceiveMsgBean>>>() {
        }.getType();
        // Default Gson fills each ReceiveMsgBean field from the JSON key of the same name; unknown
        // keys are ignored and missing ones stay null.
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<ReceiveMsgBean>> response, int id) {

    }
}
