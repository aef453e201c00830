/*
 * Logs a response body and maps it with Gson to a Commonbean holding a list of JobFairDetailsBean;
 * both handlers are empty and act only when overridden.
 */
package com.syreno.bistonesurvey.student.callback;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.bean.JobFairDetailsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JobFairDetailCallBack extends Callback<Commonbean<List<JobFairDetailsBean>>> {
    @Override
    public Commonbean<List<JobFairDetailsBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Log.v("详情", string);
        // The anonymous TypeToken keeps the full generic type, so each list element becomes a
        // JobFairDetailsBean; with plain Commonbean.class Gson would fill the list with maps
        // instead.
        Type type = new TypeToken<Commonbean<List<JobFairDetailsBean>>>() {
        }.getType();
        Commonbean jobFairDetailsBean = new Gson().fromJson(string, type);
        return jobFairDetailsBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<JobFairDetailsBean>> response, int id) {

    }
}
