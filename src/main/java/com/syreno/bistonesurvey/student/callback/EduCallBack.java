/*
 * Maps a response body to an EduListBean through Gson; onError and onResponse are empty, so
 * results are only used where a subclass overrides them.
 */
package com.syreno.bistonesurvey.student.callback;

import com.syreno.bistonesurvey.student.bean.EduListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学生教育信息回调
 */
public class EduCallBack extends Callback<EduListBean> {
    @Override
    public EduListBean parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Type type = new TypeToken<EduListBean>() {
        }.getType();
        // Malformed JSON makes Gson throw JsonSyntaxException, an unchecked exception outside the
        // declared IOException.
        EduListBean eduListBean = new Gson().fromJson(string, type);
        return eduListBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(EduListBean response, int id) {

    }
}
