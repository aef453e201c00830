package com.syreno.bistonesurvey.util;

import android.widget.Toast;

import com.syreno.bistonesurvey.callback.BaseCallBack;

import java.util.Map;

public class OkHttpUtils<T> {
    private BaseCallBack callBack;

    public OkHttpUtils(BaseCallBack callBack) {
        this.callBack = callBack;
    }

    public void sendAsyncRequest(String url, Map key_value) {
        boolean netState = NetworkUtil.isNetworkAvailable(callBack.getContext());
        if (netState == true) {
            com.zhy.http.okhttp.OkHttpUtils.post()
                    .url(url)
                    .params(key_value)
                    .build()
                    .execute(callBack);
        }
        else {
            Toast.makeText(callBack.getContext(), "请检查手机是否连接网络！", Toast.LENGTH_SHORT).show();
        }
    }
}
