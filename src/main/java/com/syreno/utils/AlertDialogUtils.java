/*
 * Shows popups and dialogs of three kinds: self-closing PopupWindow messages, CustomDialog prompts
 * for login, exit and navigation, and a bottom date picker that writes a year and month into a
 * TextView. The instance methods share popEdu, timer, task and tag. Each creat* call sets tag,
 * shows a popup and schedules a fresh TimerTask. When that task fires on the timer thread, it
 * posts a message to handler. The handler, on the thread that created it, dismisses the popup and,
 * for tag 2, finishes the stored Activity. The static methods keep no state; their button
 * listeners dismiss the dialog and may start another Activity.
 */
package com.syreno.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.login.LoginActivity;
import com.syreno.bistonesurvey.util.CustomDialog;
import com.framework.project.utils.AppManager;
import com.syreno.bistonesurvey.util.ToastManager;
import com.syreno.bistonesurvey.student.utils.PixelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"InflateParams", "NewApi"})
public class AlertDialogUtils {
    // Set only by creatDialogFinish, and read by the handler's case 2 to finish that Activity.
    Activity context;
    // Holds only the most recently shown popup, because each creat* call overwrites it.
    PopupWindow popEdu;
    // Chooses the message the task sends: 1 only dismisses the popup, while any other value also
    // finishes context.
    private int tag = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    popEdu.dismiss();
                    task.cancel();
                    timer.cancel();
                    break;

                case 2:
                    popEdu.dismiss();
                    context.finish();
                    task.cancel();
                    timer.cancel();
                    break;
            }
            super.handleMessage(msg);
        };
    };

    // A daemon timer never keeps the process alive. Each creat* call makes a new one because a
    // cancelled Timer cannot schedule again.
    Timer timer = new Timer(true);

    // This first task is replaced before use, since a TimerTask can be scheduled only once.
    TimerTask task = createTask();

    private TimerTask createTask() {
        return new TimerTask() {

        @Override
        public void run() {
            Message message = new Message();
            // tag is read when the task runs, not when it was made, so a later creat* call changes
            // what an earlier pending task sends.
            if (tag == 1) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            handler.sendMessage(message);
        }
    };
    }

    // alerDialog
    @SuppressLint("NewApi")
    public void creatDialog(Activity context, String message, View parentView) {
        // Shows a 200x100 dp popup centred on parentView that closes itself after 1500 ms. The
        // context here only serves inflation and dp conversion, so it is not stored.
        tag = 1;
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_dialog);
        tv.setText(message);
        popEdu = new PopupWindow(view, PixelUtils.dip2px(context, 200),
                PixelUtils.dip2px(context, 100), true);
        // The background drawable lets a touch outside the popup close it, and focusable makes the
        // popup take back-key input.
        popEdu.setBackgroundDrawable(new BitmapDrawable());
        popEdu.setFocusable(true);
        popEdu.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        timer = new Timer(true);
        task = createTask();
        timer.schedule(task, 1500);

    }

    // 全屏提示框
    @SuppressLint("NewApi")
    public void creatWriteDialog(Activity context, String message, View parentView) {
        // Uses the same timing and dismissal as creatDialog, but the view_write_dialog layout
        // fills the parent window.
        tag = 1;
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_write_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_dialog);
        tv.setText(message);
        popEdu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popEdu.setBackgroundDrawable(new BitmapDrawable());
        popEdu.setFocusable(true);
        popEdu.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        timer = new Timer(true);
        task = createTask();
        timer.schedule(task, 1500);

    }

    // alerDialog
    @SuppressLint("NewApi")
    public void creatDialogFinish(Activity context, String message,
                                  View parentView) {
        // tag 2 makes the handler finish this Activity after closing the popup. The delay here is
        // 1000 ms instead of 1500.
        tag = 2;
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_dialog);
        tv.setText(message);
        popEdu = new PopupWindow(view, PixelUtils.dip2px(context, 200),
                PixelUtils.dip2px(context, 100), true);
        popEdu.setBackgroundDrawable(new BitmapDrawable());
        popEdu.setFocusable(true);
        popEdu.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Stored before scheduling so the handler has the Activity to finish when the task fires.
        this.context = context;
        timer = new Timer(true);
        task = createTask();
        timer.schedule(task, 1000);

    }

    // 同学目前你还没有登录哦
    public static void showLoginDialog(final Context context) {
        // The positive button only closes the dialog. The negative one opens LoginActivity with no
        // extras.
        new CustomDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("同学目前你还没有登录哦~")
                .setPositiveButton("再逛逛",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("我要登录",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                context.startActivity(loginIntent);
                            }
                        }).create().show();
    }

    /**
     * 提示登录对话框
     *
     * @param thisAcivity    当前activity
     * @param context
     * @param destClassName  登录后跳转的Activity(null表示不跳转) 请传递Activity.class值。
     * @param extras         传递给跳转Activity的参数（null表示不传递参数）
     * @param finishCurrPage true:跳转后finish掉当前Activity
     */
    public static void showLoginJumpDialog(final Activity thisAcivity, final Context context,
                                           final Class<?> destClassName, final Bundle extras,
                                           final boolean finishCurrPage) {
        // LoginActivity receives the given extras plus "destClass" holding the fully qualified
        // class name. Going on to that class after login is left to LoginActivity.
        new CustomDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("同学目前你还没有登录哦~")
                .setPositiveButton("再逛逛",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("我要登录",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                if (extras != null) {
                                    loginIntent.putExtras(extras);
                                }
                                if (destClassName != null) {
                                    loginIntent.putExtra("destClass",
                                            destClassName.getName());
                                }
                                context.startActivity(loginIntent);
                                // thisAcivity is finished only after the login screen has started,
                                // so back from login does not return to it.
                                if (finishCurrPage) {
                                    thisAcivity.finish();
                                }
                            }
                        }).create().show();
    }

    /**
     * 退出提示框
     *
     * @param context
     * @return
     */
    public static Dialog showExitDialog(final Context context) {
        // Unlike the other helpers, this dialog is returned but not shown; the caller must call
        // show().
        return new CustomDialog.Builder(context)
                .setTitle("退出")
                .setMessage("您确定要退出本软件吗？")
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 回到桌面
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                // The launcher is brought forward first, then AppManager finishes
                                // the activities it tracks. NEW_TASK is set because context need
                                // not be an Activity.
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(startMain);
                                // 退出APP

                                AppManager.getAppManager().finishAllActivity();
                            }
                        })
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
    }
    /**
     * 功能跳转对话框
     *
     * @param context
     * @param className
     * @param title
     * @param text
     */
    public static void showPromptDialog(final Context context,
                                        final Class<?> className, String title, String text) {
        new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // className is started with no extras. Cancel only closes the
                                // dialog.
                                Intent loginIntent = new Intent(context, className);
                                context.startActivity(loginIntent);
                            }
                        })
                .setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 提示信息框
     *
     * @param context
     * @param text
     */
    public static void showPromptDialog(final Activity context, String text) {
        // This overload has a fixed title and a single OK button that only dismisses.
        new CustomDialog.Builder(context)
                .setTitle("温馨提示：")
                .setMessage(text)
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * @param context
     * @param title
     * @param text
     */
    public static void showPromptDialog(final Activity context, String title, String text) {
        // Unlike the two-argument overload, OK here also finishes the Activity.
        new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                context.finish();
                            }
                        }).create().show();
    }

    /**
     * 开始时间选择器
     *
     * @param value    Edittext修改，开始时间
     * @param activity
     */
    public static void StartTime(final TextView value, final Activity activity, View parent) {
        // Shows a bottom popup date picker that starts on today. OK writes the chosen year and
        // month into value, but only when the chosen day is not after now.
        View view = View.inflate(activity, R.layout.dialog_date_picker,
                null);
        final TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_date_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_date_ok);
        final DatePicker datePicker = (DatePicker) view
                .findViewById(R.id.date_picker);
        // Hides the calendar view so only the spinners show.
        datePicker.setCalendarViewShown(false);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis()); // 当期时间

        // Calendar.MONTH is 0-based, as DatePicker.init expects, so the displayed month always
        // adds 1.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                new OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // This live label has no zero padding, so month 3 day 5 shows as 3月5日,
                        // while the initial text below shows 03月05日.
                        tv_date.setText(year + "年" + (monthOfYear + 1) + "月"
                                + (dayOfMonth) + "日");
                    }
                });

        // TYPE_NULL stops the soft keyboard from editing value, so only this picker sets it.
        value.setInputType(InputType.TYPE_NULL);

        // The size and background given here are replaced by the setters below before the popup is
        // shown.
        final PopupWindow popSalary = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, PixelUtils.dip2px(activity, 230),
                true);
        popSalary.setBackgroundDrawable(new BitmapDrawable());
        popSalary.setFocusable(true);

        tv_date.setText(String.format("%d年%02d月%02d日", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSalary.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                StringBuffer school_start = new StringBuffer();
                // The format matches the "yyyy-MM-dd" parser below; for example, month index 0 and
                // day 9 give "-01-09" at the end.
                school_start.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));

                long sysTime = System.currentTimeMillis();
                // 将当前时间转换为日期
                Date date1 = new Date(sysTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    // Parsing gives midnight of the chosen day, so picking today passes because
                    // that midnight is not after now. A later day shows a toast and keeps the
                    // popup open.
                    Date date2 = format.parse(school_start.toString());
                    if (date2.after(date1)) {
                        ToastManager.getInstance().showToast(activity, "选择时间不能在当前时间之后");

                    } else {
                        popSalary.dismiss();
                        // Only the year and month reach value; the day is used only for the future
                        // check.
                        value.setText(String.format("%d年%02d月", datePicker.getYear(),
                                datePicker.getMonth() + 1));
                    }
                } catch (ParseException e) {
                    // A parse failure only prints the stack trace and leaves the popup open.
                    e.printStackTrace();
                }
            }
        });

        // 设置SelectPicPopupWindow弹出窗体的宽
        popSalary.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        popSalary.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        popSalary.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        popSalary.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为透明

        ColorDrawable dw = new ColorDrawable(
                Color.parseColor("#00000000"));
        // 设置SelectPicPopupWindow弹出窗体的背景
        popSalary.setBackgroundDrawable(dw);
        // 显示SelectPicPopupWindow
        popSalary.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
