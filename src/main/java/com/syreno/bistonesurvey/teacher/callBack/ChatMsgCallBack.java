/*
 * Parses a response body with Gson into a Commonbean wrapping a list of MessageListBean; onError
 * and onResponse do nothing, so the outcome is dropped unless a subclass overrides them.
 */
package com.syreno.bistonesurvey.teacher.callBack;

import com.syreno.bistonesurvey.student.bean.Commonbean;
import com.syreno.bistonesurvey.teacher.bean.MessageListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description： 消息列表
 */
public class ChatMsgCallBack extends Callback<Commonbean<List<MessageListBean>>> {
    @Override
    public Commonbean<List<MessageListBean>> parseNetworkResponse(Response response, int id) throws IOException {
        // Consumes the body as a string, so it cannot be read again afterwards; an empty body
        // makes fromJson return null.
        String s = response.body().string();
        Type type = new TypeToken<Commonbean<List<MessageListBean>>>() {
        }.getType();
        return new Gson().fromJson(s, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(Commonbean<List<MessageListBean>> response, int id) {

    }
}
