/*
 * Reads an HTTP response body as text and parses it with Gson into a Commonbean holding a list of
 * CarouselBean; the result and error hooks below are empty.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import com.syreno.bistonesurvey.teacher.bean.CarouselBean;
import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 轮播
 */
public class CarouselCallBack extends Callback<Commonbean<List<CarouselBean>>> {
    @Override
    public Commonbean<List<CarouselBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        // The anonymous TypeToken keeps the generic type that erasure drops, so list items become
        // CarouselBean rather than maps.
        Type type = new TypeToken<Commonbean<List<CarouselBean>>>() {
        }.getType();
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<CarouselBean>> response, int id) {

    }
}
