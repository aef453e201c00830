/*
 * Parses a response body with Gson into a Commonbean wrapping a list of JobFairBean, logging the
 * raw text first; onError and onResponse are empty.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.JobFairBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 招聘会列表
 */
public class JobFairCallBack extends Callback<Commonbean<List<JobFairBean>>> {
    @Override
    public Commonbean<List<JobFairBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        Log.v("招聘会========>", s);
        // Captures the full nested type for Gson; without it the list elements would not be built
        // as JobFairBean.
        Type type = new TypeToken<Commonbean<List<JobFairBean>>>() {
        }.getType();
        // Returns null for an empty body; malformed JSON throws an unchecked JsonSyntaxException.
        return new Gson().fromJson(s, type);

    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<JobFairBean>> response, int id) {

    }
}
