/*
 * Keeps one shared progress dialog and hands it out configured for the caller's context, building
 * a new one when the context differs.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;

import com.syreno.bistonesurvey.R;

public class ProgressDialogUtils {
    private static ProgressDlg progress = null;

    public static void dismiss() {
        try {
            // Errors from dismissing, such as a dialog whose window is already gone, are
            // swallowed.
            if (progress != null)
                progress.dismiss();
        } catch (Exception e) {
        }
    }

    public static ProgressDlg showDialog(Context context, boolean isCancel) {
        if (progress == null) {
            progress = new ProgressDlg(context, R.style.Theme_CustomDialog);
        } else if (progress.getContext() != context) {
            progress = null;
            progress = new ProgressDlg(context, R.style.Theme_CustomDialog);
        }
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(isCancel);
        // The dialog is only built and configured here; the caller still has to show it.
        return progress;
    }
}
