/*
 * Adapts network requests to a simpler two-method CallBack. Before each request it records a start
 * time and shows a progress dialog. On completion it closes the dialog, reads the code and msg
 * fields from the JSON body, and logs the elapsed seconds. It then passes the raw text, together
 * with those two fields, to the CallBack. The dialog reference is static, so a request that starts
 * while a dialog is showing reuses it, and the first request to finish closes it for every
 * instance.
 */
package com.syreno.bistonesurvey.callback;

import android.content.Context;
import android.util.Log;

import com.syreno.bistonesurvey.util.EZZToast;
import com.syreno.bistonesurvey.util.OkHttpUtils;
import com.syreno.bistonesurvey.util.ProgressDialogUtils;
import com.syreno.bistonesurvey.util.ProgressDlg;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析过程
 */
public class BaseCallBack<T> extends OkHttpUtils.OkhttpResultCallBackImpl<T> {

    /**
     * Shared by every BaseCallBack instance; null means no dialog is currently tracked.
     */
    protected static ProgressDlg mBaseProgressDialog = null;
    private CallBack callBack;
    private Context context;
    /**
     * Millisecond timestamps: start is set in onBefore and end in onResponse, and both belong to
     * this instance.
     */
    private long start, end;

    public BaseCallBack(CallBack callBack,Context context){
        super();
        this.callBack = callBack;
        this.context = context;
    }


    /**
     * 关闭对话框
     */
    public void closeProgressDialog() {
        // The reference is cleared also when the dialog was closed some other way (cancelled with
        // the back key), so that the next request shows a new one.
        if (mBaseProgressDialog != null) {
            if (mBaseProgressDialog.isShowing()) {
                mBaseProgressDialog.dismiss();
            }
            mBaseProgressDialog = null;
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        start =  System.currentTimeMillis();
        // The dialog created here is always cancelable, because true is passed.
        if (mBaseProgressDialog == null) {
            mBaseProgressDialog = showProgressDialog(true);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        closeProgressDialog();
        // The toast appears before the caller's handler runs, and that handler receives only the
        // request id, not the exception.
        new EZZToast("服务器请求失败").show();
        callBack.error(id);
    }

    @Override
    public void onResponse(String response, int id) {
        closeProgressDialog();
        // If the body is not JSON, or lacks code or msg, the exception is printed and null is
        // passed for whatever was not read. For example, a body that has code but no msg gives a
        // set code and a null message.
        String code = null;
        String message = null;
        try {
            JSONObject obj = new JSONObject(response);
            code = obj.getString("code");
            message = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        end = System.currentTimeMillis();
        // Integer division truncates, so a 1999 ms response logs 1.
        Log.v("响应时间", "" + (end - start) / 1000);
        callBack.result(response, id, code, message);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        // Reads the whole body as text, which is then what onResponse receives. An OkHttp body can
        // be consumed only once.
        return response.body().string();
    }

    public boolean progressIsShow() {
        // Only valid while a dialog is tracked, because closeProgressDialog sets the reference
        // back to null.
        return mBaseProgressDialog.isShowing();
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * 开启对话框
     */
    public ProgressDlg showProgressDialog(boolean isCancelable) {
        // Creates and shows a dialog only when none is tracked; otherwise it returns the existing
        // one and isCancelable has no effect.
        if (mBaseProgressDialog == null) {
            mBaseProgressDialog = ProgressDialogUtils.showDialog(context, isCancelable);
            mBaseProgressDialog.show();
        }
        return mBaseProgressDialog;
    }

    /**
     * The type parameter is used by neither method, since results arrive as the raw response
     * string.
     */
    public interface CallBack<T> {
        void error(int id);

        void result(String response, int id, String code, String message);
    }
}
