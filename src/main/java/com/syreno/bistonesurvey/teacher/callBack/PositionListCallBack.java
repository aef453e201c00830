/*
 * Parses a response body with Gson into a Commonbean wrapping a list of PositionDataBean, an item
 * type from the student package, after logging the raw text; onError and onResponse do nothing.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.PositionDataBean;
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
 * Description： 职位列表
 */
public class PositionListCallBack extends  Callback<Commonbean<List<PositionDataBean>>>{
    @Override
    public Commonbean<List<PositionDataBean>> parseNetworkResponse(Response response, int id) throws IOException {
        // Consumes the body in full; it cannot be read a second time from this response.
        String s = response.body().string();
        Log.v("职位", s);
        Type type = new TypeToken<Commonbean<List<PositionDataBean>>>() {
        }.getType();
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<PositionDataBean>> response, int id) {

    }
}
