/*
 * Posts a JSON object as the single form field "jsonInfo" and reads the whole response body back
 * as one string; it also checks for an active network. CallService joins the URL and path and
 * posts through DefaultHttpClient with 10-second connect and read timeouts. It then passes the
 * response stream to convertStreamToString. Any failure along the way is logged and becomes an
 * empty string rather than an exception.
 */
package com.syreno.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpTools {
	static final String LOG_TAG = "HttpTools";

    /**
     * Declared as Object, but always returns a String: the body, or "" when anything throws. A
     * failed request and an empty reply therefore look the same to the caller.
     */
    public static Object CallService(String URL, String pathName, JSONObject jsonInfo) {
        String result = "";
        try {

            // 生成网络连接对象
            HttpClient httpClient = new DefaultHttpClient();
            // 设置连接超时和 Socket 超时
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);

            String sUrl = URL + pathName;

            HttpPost httpRequest = new HttpPost(sUrl);

            // 构造键值对集合
            ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
            // The whole JSON object travels as the text value of one form parameter. A null
            // jsonInfo throws here and ends as "".
            nvps.add(new BasicNameValuePair("jsonInfo", jsonInfo.toString()));

            // 对参数编码
            UrlEncodedFormEntity param = new UrlEncodedFormEntity(nvps, "utf-8");
            httpRequest.setEntity(param);

            Log.v(LOG_TAG, sUrl + " begin request ");

            HttpResponse httpResponse = httpClient.execute(httpRequest);

            Log.v(LOG_TAG, sUrl + " end request ");

            result = convertStreamToString(httpResponse.getEntity().getContent());

        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage() + "..................", e);
        }

        return result;
    }

	/**
	 * 将InputStream 转换成String
	 * 
	 * @param is
	 * @return
	 */
	private static String convertStreamToString(InputStream is) {

		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			// readLine strips line terminators and the lines are appended without them, so "a\nb"
			// becomes "ab". The reader uses the platform default charset.
			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		} finally {
			// If a read fails partway, whatever was gathered so far is still returned.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		Log.i("返回值返回值返回值", sb.toString());
		return sb.toString();
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static boolean isActiveNetwork(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfor = cManager.getActiveNetworkInfo();
		// A network counts only if one is active and it reports isAvailable. No active network
		// gives null, which yields false.
		if (netInfor != null && netInfor.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
}
