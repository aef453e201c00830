/*
 * Turns a response body into a JobDetailsBean with Gson; the empty onError and onResponse leave
 * all handling to subclasses.
 */
package com.syreno.bistonesurvey.student.callback;

import com.syreno.bistonesurvey.student.bean.JobDetailsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class PositionDetailCallBack extends Callback<JobDetailsBean> {
    @Override
    public JobDetailsBean parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // For a non-generic class this token gives the same Type as JobDetailsBean.class.
        Type type = new TypeToken<JobDetailsBean>() {
        }.getType();
        JobDetailsBean jobDetailsBean = new Gson().fromJson(string, type);
        // Returns whatever Gson produced; a failure to parse surfaces as an exception instead.
        return jobDetailsBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(JobDetailsBean response, int id) {

    }
}
