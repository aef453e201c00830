/*
 * Builds a dialog from a fixed layout with an optional title, message and up to two buttons, and
 * lets callers run code just before any close. Builder collects the texts and click listeners,
 * then create sets up the layout and hides every part left unset. The divider shows only when both
 * buttons have text, and the button bar only when at least one does. CustomDialog itself only adds
 * the before-dismiss hook around the base dismiss.
 */
package com.syreno.bistonesurvey.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;

/**
 * 自定义提示框：标题、内容和两个按钮，由 {@link Builder} 创建
 */
public class CustomDialog extends Dialog {

    /**
     * Optional; when null, dismiss just closes the dialog.
     */
    private OnBeforeDismissListener onBeforeDismissListener;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置关闭前的回调（按钮、返回键等任何方式关闭都会先调用）
     */
    public void setOnBeforeDismissListener(OnBeforeDismissListener listener) {
        this.onBeforeDismissListener = listener;
    }

    /**
     * The hook runs before the base class closes the window, so the dialog is still showing while
     * it runs; it runs on each call to dismiss.
     */
    @Override
    public void dismiss() {
        if (onBeforeDismissListener != null) {
            onBeforeDismissListener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * 对话框关闭之前的回调
     */
    public interface OnBeforeDismissListener {
        void onDismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 左边的按钮；点击时以 BUTTON_POSITIVE 调用 listener，listener 为空时直接关闭
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 右边的按钮；点击时以 BUTTON_NEGATIVE 调用 listener，listener 为空时直接关闭
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The theme and layout are fixed here, and each view looked up below must exist in
            // that layout for the calls on it to work.
            final CustomDialog dialog = new CustomDialog(context, R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.util_custom_dialog);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }

            setupButton(dialog, (TextView) dialog.findViewById(R.id.positiveButton),
                    positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setupButton(dialog, (TextView) dialog.findViewById(R.id.negativeButton),
                    negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // Example: setting only the positive text hides the negative button and the divider
            // but keeps the bar; setting neither text hides the bar too.
            if (positiveButtonText == null || negativeButtonText == null) {
                dialog.findViewById(R.id.util_dialog_button_divider).setVisibility(View.GONE);
            }
            if (positiveButtonText == null && negativeButtonText == null) {
                dialog.findViewById(R.id.util_dialog_buttons).setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * A null text hides the button and attaches no click handler. With a listener set, a click
         * passes the dialog and which to it and leaves closing to the listener; without one, the
         * click only dismisses.
         */
        private static void setupButton(final CustomDialog dialog, TextView button, String text,
                                        final DialogInterface.OnClickListener listener,
                                        final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
