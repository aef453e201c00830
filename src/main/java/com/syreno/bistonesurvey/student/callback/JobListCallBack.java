/*
 * Logs a response body at verbose level and maps it with Gson to a Commonbean wrapping a list of
 * PositionDataBean, leaving both handlers empty.
 */
package com.syreno.bistonesurvey.student.callback;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.student.bean.PositionDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JobListCallBack extends Callback<Commonbean<List<PositionDataBean>>> {
    @Override
    public Commonbean<List<PositionDataBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // Verbose logging shows the raw payload before any parsing.
        Log.v("职位", string);
        // Capturing Commonbean<List<PositionDataBean>> through TypeToken is what makes Gson build
        // PositionDataBean items rather than generic maps for the list.
        Type type = new TypeToken<Commonbean<List<PositionDataBean>>>() {
        }.getType();
        Commonbean positionListBean = new Gson().fromJson(string, type);
        return positionListBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<PositionDataBean>> response, int id) {

    }
}
