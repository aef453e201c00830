package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.widget.Toast;

import com.syreno.bistonesurvey.callback.BaseCallBack;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

/**
 * Posts form requests through the com.zhy library and reports the result to the callback given at
 * construction.
 */
public class OkHttpUtils<T> {
    private OkhttpResultCallBackImpl callBack;

    public OkHttpUtils(OkhttpResultCallBackImpl callBack) {
        this.callBack = callBack;
    }

    public void sendAsyncRequest(String url, Map key_value) {
        // When offline, no request is sent and callBack is never called; the user only sees a
        // toast.
        boolean netState = NetworkUtil.isNetworkAvailable(callBack.getContext());
        if (netState == true) {
            // Fully qualified because this class has the same simple name as the library class.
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

    /**
     * The callback a request reports to: the response comes back as a String, and the context
     * is used for the network check. {@link BaseCallBack} is the one in use.
     */
    public abstract static class OkhttpResultCallBackImpl<T> extends Callback<String> {
        public abstract Context getContext();
    }
}
