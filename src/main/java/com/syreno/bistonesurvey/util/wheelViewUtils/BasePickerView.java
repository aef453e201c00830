package com.syreno.bistonesurvey.util.wheelViewUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syreno.bistonesurvey.R;

/**
 * The part both pickers share: a dialog at the bottom of the screen whose top bar holds a cancel
 * button, a title and a confirm button, above the picker's wheels.
 */
abstract class BasePickerView {

    final Dialog dialog;
    final View contentView;
    /**
     * Set by subclasses. When set, cancel does not dismiss; the listener has to call dismiss
     * itself.
     */
    View.OnClickListener cancelListener;

    BasePickerView(Context context, int layoutId) {
        // Inflated without a parent, so the root's layout size is ignored. The window.setLayout
        // call below supplies width and height.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context, R.style.PickerViewDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, as tall as the content, pinned to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a caller's cancel listener takes over, and dismisses the picker itself
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each subclass reports its values and dismisses in onSubmit.
                onSubmit();
            }
        });
    }

    /**
     * Reports the chosen values to the picker's listener and closes the picker.
     */
    abstract void onSubmit();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
