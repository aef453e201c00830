/*
 * Reads a response body, logs it, then parses it with Gson into a Commonbean wrapping a list of
 * CompanyListBean; onError and onResponse are left empty.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.CompanyListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 企业列表
 */
public class CompanyListCallBack extends Callback<Commonbean<List<CompanyListBean>>> {
    @Override
    public Commonbean<List<CompanyListBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        // Logs the full raw body at verbose level before parsing, so it is recorded even when Gson
        // later throws on malformed JSON.
        Log.v("企业", s);
        Type type = new TypeToken<Commonbean<List<CompanyListBean>>>() {
        }.getType();
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<CompanyListBean>> response, int id) {

    }
}
