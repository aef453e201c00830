/*
 * Parses a response body with Gson into a single EntDetailsBean, a type from the student package;
 * the two result hooks are empty.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import com.syreno.bistonesurvey.student.bean.EntDetailsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 企业详情，复用学生端
 */
public class CompanyDetailsCallBack extends Callback<EntDetailsBean> {
    @Override
    public EntDetailsBean parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        // The type is not generic, so this TypeToken gives the same result as passing
        // EntDetailsBean.class.
        Type type = new TypeToken<EntDetailsBean>() {
        }.getType();
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(EntDetailsBean response, int id) {

    }
}
