/*
 * Sends form-encoded JSON to a service with OkHttp and checks whether the device has a usable
 * network connection. CallService runs synchronously and returns the reply body as a String.
 * isActiveNetwork only asks the system connectivity service, and the two share no state.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpTools {
    static final String LOG_TAG = "HttpTools";
    static String result;

    /**
     * @param serviceUrl 链接地址
     * @param methodName 所调方法名
     * @param obj        所传参数
     */
    public static Object CallService(String serviceUrl, String methodName, JSONObject obj) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("jsonInfo", obj.toString())
                .build();

        // The URL is plain concatenation, so serviceUrl must already end with whatever separator
        // methodName needs.
        Request request = new Request.Builder()
                .url(serviceUrl + methodName)
                .post(formBody)
                .build();

        //同步请求
        try {
            // Blocks the calling thread until the reply arrives, so it must run off the Android
            // main thread; the body is returned whatever the HTTP status.
            return client.newCall(request).execute().body().string();
        } catch (IOException e) {
            // Only I/O failures land here, and their empty string looks the same to callers as a
            // reply with an empty body.
            return "";
        }
    }

    /**
     * 转换为字符串
     *
     * @param stream 所传参数
     */
    private static String convertStreamToString(InputStream stream) {
        StringBuilder sb = new StringBuilder();
        try {
            @SuppressWarnings("resource")
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } finally {
            try {
                if (null != stream) {
                    stream.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
        Log.i("返回值返回值返回值", sb.toString());
        return sb.toString();
    }

    /**
     * 判断网络状态
     */
    public static boolean isActiveNetwork(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True for any network type, as long as one is active and reports itself available.
        boolean wifi = con.getActiveNetworkInfo() != null && con.getActiveNetworkInfo().isAvailable();
        return wifi;
    }
}
