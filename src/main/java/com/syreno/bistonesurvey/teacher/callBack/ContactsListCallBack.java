/*
 * Turns a response body into a Commonbean wrapping a list of ContactsBean, using Gson and the full
 * generic type; the result and error hooks do nothing on their own.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import android.util.Log;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.ContactsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：联系人列表
 */
public class ContactsListCallBack extends Callback<Commonbean<List<ContactsBean>>> {
    @Override
    public Commonbean<List<ContactsBean>> parseNetworkResponse(Response response, int id) throws IOException {
        String s = response.body().string();
        // The raw text is logged before parsing, so the log shows exactly what the server sent
        // even if conversion fails.
        Log.v("联系人列表", s);
        Type type = new TypeToken<Commonbean<List<ContactsBean>>>() {
        }.getType();
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<ContactsBean>> response, int id) {

    }
}
