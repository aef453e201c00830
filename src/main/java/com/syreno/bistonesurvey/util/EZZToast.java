/*
 * Holds a message fixed at construction and shows it as a short toast on every call to show.
 */
package com.syreno.bistonesurvey.util;

import android.widget.Toast;

import com.syreno.bistonesurvey.EZZApp;

/**
 * 使用 Application 的 Context 弹出的短提示，不依赖当前界面
 */
public class EZZToast {
    private final String text;

    public EZZToast(String text) {
        this.text = text;
    }

    public void show() {
        Toast.makeText(EZZApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
