/*
 * Reads a response body as text and maps it with Gson to a ResumeListBean; neither handler does
 * anything unless a subclass overrides it.
 */
package com.syreno.bistonesurvey.student.callback;

import com.syreno.bistonesurvey.student.bean.ResumeListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 简历的回调
 */
public class ResumeListCallBack extends Callback<ResumeListBean> {

    @Override
    public ResumeListBean parseNetworkResponse(Response response, int id) throws IOException {
        // The body is consumed here, so this string is the only copy for parsing.
        String string = response.body().string();
        Type type = new TypeToken<ResumeListBean>() {
        }.getType();
        // Malformed text throws from Gson instead of returning a bean.
        ResumeListBean resumeListBean = new Gson().fromJson(string, type);
        return resumeListBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(ResumeListBean response, int id) {

    }


}
