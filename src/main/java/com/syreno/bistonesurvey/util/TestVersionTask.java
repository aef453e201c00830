/*
 * Checks in the background whether a newer app version exists and posts the outcome to a Handler.
 * doInBackground fetches a version string from the check URL, compares it with the version code
 * given to the constructor and sets isNeedUpdate. onPostExecute then sends that value as an empty
 * message on the UI thread.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TestVersionTask extends AsyncTask<Object[], Integer, Boolean> {

    /**
     * Static, so a server error recorded by one task stays set for later tasks; nothing here
     * resets it.
     */
    private static int state = 0; // 状态

    private String mUrl;
    private UpdateLogic logic = new UpdateLogic();

    private Context context;

    /**
     * Read once when the class is first loaded, so ProjectProperties.load must have run before
     * then.
     */
    private final static String CHECKURL = ProjectProperties.getCheckVersionURL();

    private Handler callBackHandler = null;

    private int isNeedUpdate = 0;// 0、1 有新版本（按服务器标志区分），2 无需更新

    private final static int SERVER_ERROR = 1;
    private final static int NET_ERROR = 2;

    private int currentVersionCode;

    // 获得URL路径内容
    private String getUrl(String checkUrl) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(checkUrl)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                mUrl = response.body().string();
            } else {
                System.out.println("连接服务器失败返回错误代码" + response.code());
                // This text holds no comma, so doInBackground treats it like any malformed reply
                // and reports no update.
                mUrl = "系统维护或繁忙";
                state = SERVER_ERROR;
            }
        } catch (IOException e) {
            // On an I/O failure mUrl keeps its previous value, which is null for a fresh task, and
            // null leads to no update.
            e.printStackTrace();
        }
        return mUrl;
    }

    public TestVersionTask(Context context, Handler callBackHandler, int version) {
        this.context = context;
        this.callBackHandler = callBackHandler;
        this.currentVersionCode = version;
    }

    @Override
    protected Boolean doInBackground(Object[]... params) {
        try {
            String checkVer = getUrl(CHECKURL);// 获取版本信息
            if (checkVer != null) {// 有升级信息
                // The reply must be "versionCode,flag". With current version 10, "12,1" gives 1,
                // "12,0" gives 0, "9,1" gives 2, and "12,1,x" gives 2 because it splits into three
                // parts.
                String[] psVer = checkVer.split(",");
                if (psVer.length != 2) {
                    isNeedUpdate = 2;
                } else {
                    try {
                        // Parts are not trimmed, so " 12" fails to parse and falls to 2; the flag
                        // is compared exactly, so anything but "0", including "1\n", gives 1.
                        if (Integer.parseInt(psVer[0]) > currentVersionCode) {
                            if (psVer[1].equals("0")) {
                                isNeedUpdate = 0;
                            } else {
                                isNeedUpdate = 1;
                            }

                        } else {
                            isNeedUpdate = 2;
                        }
                    } catch (Exception e) {
                        isNeedUpdate = 2;
                    }
                }

            } else {// 无升级信息
                isNeedUpdate = 2;
            }
            return true;
        } catch (Exception e) {
            isNeedUpdate = 2;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);

        // The message's what is 0, 1 or 2, and it is sent whether or not doInBackground returned
        // true.
        callBackHandler.sendEmptyMessage(isNeedUpdate);

        switch (state) {
            case SERVER_ERROR:
                // 服务器错误
                break;
            case NET_ERROR:
                // 网络异常，请检查网络
                break;
        }
    }
}
