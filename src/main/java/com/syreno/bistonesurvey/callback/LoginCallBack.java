/*
 * Turns a response body into a CommonTwoBean with Gson, logging the raw text first. The error and
 * response handlers do nothing as written.
 */
package com.syreno.bistonesurvey.callback;

import android.util.Log;

import com.syreno.bistonesurvey.teacher.bean.CommonTwoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class LoginCallBack  extends Callback<CommonTwoBean> {


    @Override
    public CommonTwoBean parseNetworkResponse(Response response, int id)
            throws IOException {
        String string = response.body().string();
        Log.v("登录===========>",string);
        // This class is not generic, so the TypeToken produces the same Type as
        // CommonTwoBean.class would.
        Type type = new TypeToken<CommonTwoBean>() {
        }.getType();
        // Gson throws JsonSyntaxException on malformed JSON, and the exception leaves this method;
        // an empty body yields null.
        CommonTwoBean commonTwoBean = new Gson().fromJson(string, type);
        return commonTwoBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(CommonTwoBean response, int id) {

    }
}
