/*
 * Progress dialog that uses a custom layout with a semi-transparent background and ignores the
 * back key.
 */
package com.syreno.bistonesurvey.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.syreno.bistonesurvey.R;

public class ProgressDlg extends ProgressDialog {

    private FrameLayout mLinerBg;

    public ProgressDlg(Context context, int theme) {
        super(context, theme);
    }

    public void dismiss() {

        super.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        mLinerBg = (FrameLayout) findViewById(R.id.linerBg);
        // Alpha 150 out of 255 leaves the background partly see-through. The layout must hold a
        // FrameLayout with id linerBg that has a background, or this line throws.
        mLinerBg.getBackground().setAlpha(150);
    }

    /* 屏蔽返回键 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true swallows the back press here, so it never reaches the dialog's
                // default back handling.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
