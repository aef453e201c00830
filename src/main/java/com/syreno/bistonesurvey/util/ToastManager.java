/*
 * Shows short messages through one shared instance that remembers the last toast it showed. Every
 * overload builds a Toast and passes it to show, which cancels the remembered toast before showing
 * the new one, so only the latest message stays up.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;
import android.widget.Toast;

import com.syreno.bistonesurvey.EZZApp;

/**
 * 全局提示管理：同一时间只显示一个 Toast，新的提示替换旧的
 */
public class ToastManager {
    private static ToastManager instance;
    private Toast toast;

    private ToastManager() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String msg, int duration) {
        show(Toast.makeText(context, msg, duration));
    }

    /**
     * @param resId 字符串资源
     */
    public void showToast(Context context, int resId) {
        show(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
    }

    /**
     * 使用 Application 的 Context 显示，界面关闭后也能显示
     */
    public void toastByAppcationContext(String msg) {
        // The application object serves as the Context, so no activity is needed.
        showToast(EZZApp.getInstance(), msg);
    }

    private void show(Toast next) {
        if (toast != null) {
            toast.cancel();
        }
        toast = next;
        toast.show();
    }
}
