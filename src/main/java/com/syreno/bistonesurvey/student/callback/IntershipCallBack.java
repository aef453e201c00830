/*
 * Reads a response body as one string and maps it with Gson to an IntershipListBean; the error and
 * success handlers are left empty for subclasses.
 */
package com.syreno.bistonesurvey.student.callback;

import com.syreno.bistonesurvey.student.bean.IntershipListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class IntershipCallBack extends Callback<IntershipListBean> {
    @Override
    public IntershipListBean parseNetworkResponse(Response response, int id) throws IOException {
        // Reading the whole body buffers it in memory and consumes it, so it cannot be read again
        // later.
        String string = response.body().string();
        Type type = new TypeToken<IntershipListBean>() {
        }.getType();
        IntershipListBean intershipListBean = new Gson().fromJson(string, type);
        return intershipListBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(IntershipListBean response, int id) {

    }
}
