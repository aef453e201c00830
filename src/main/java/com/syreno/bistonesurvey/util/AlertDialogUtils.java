/*
 * Provides modal dialogs built with CustomDialog.Builder and short-lived timed popups. The static
 * methods build dialogs whose buttons dismiss them and may exit the app, open LoginActivity with
 * extras, finish the calling Activity or start a given class. The instance methods show a centred
 * PopupWindow and schedule the single TimerTask. When it fires on the timer thread, it posts to
 * handler, which dismisses the popup, cancels the task and timer, and also finishes the stored
 * Activity when tag is 2. Because both are cancelled after firing, an instance can run only one
 * timed popup.
 */
package com.syreno.bistonesurvey.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.utils.PixelUtils;
import com.syreno.bistonesurvey.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class AlertDialogUtils {
	PopupWindow popEdu;// 弹出框
	/**
	 * A value of 1 means the popup just closes, and 2 means the stored Activity is finished too;
	 * each creat* method sets it before scheduling task.
	 */
	int tag = 0;// 弹窗标志
	/**
	 * Set only by creatDialogFinish, and read only in the message 2 branch.
	 */
	Activity context;
	/**
	 * Uses the looper of the thread that constructs this object, so timer callbacks reach that
	 * thread; the popup calls in it need that to be the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				popEdu.dismiss();
				// After both are cancelled, neither the task nor the timer can be scheduled again.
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
		}

	};
	/**
	 * A daemon timer, so a pending popup task does not keep the process alive.
	 */
	Timer timer = new Timer(true);
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			// Any tag other than 1 maps to message 2.
			if (tag == 1) {
				message.what = 1;
			} else {
				message.what = 2;
			}
			handler.sendMessage(message);

		}
	};

	/**
	 * 退出确认弹窗
	 * 
	 * @param context
	 * @return 返回AlertDialog
	 */
	public static Dialog showExitDialog(final Context context) {
		// Returns the dialog without showing it, so the caller must call show(). The positive
		// button, labelled cancel, only dismisses; the negative button, labelled confirm, leaves
		// the app.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("退出");
		builder.setMessage("您确定要退出本软件吗？");
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The home-category main intent sends the user to the launcher before the
						// process kills itself.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						MobclickAgent.c(context);
						android.os.Process
								.killProcess(android.os.Process.myPid());
					}
				});
		return builder.create();
	}

	/**
	 * 没有登录时弹窗
	 * 
	 * @param context
	 *            传入调用的Activity作为参数
	 */
	public static void showLoginDialog(final Context context) {
		// Both buttons only dismiss; unlike showLoginJumpDialog, neither one opens a login screen.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("同学目前您还没有登录哦~");
		builder.setPositiveButton("再逛逛",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("我要登录",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	public static void showLoginJumpDialog(final Activity activity,
			final Context context, final Class<?> objectClass,
			final Bundle budle, final boolean isAfter) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("同学目前您还没有登录哦~");
		builder.setPositiveButton("再逛逛",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("我要登录",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// LoginActivity receives the caller's extras, and destClass as the fully
						// qualified name of objectClass, each only when non-null. isAfter then
						// finishes activity, which may differ from context.
						Intent intent = new Intent(context, LoginActivity.class);
						if (budle != null) {
							intent.putExtras(budle);
						}
						if (objectClass != null) {
							intent.putExtra("destClass", objectClass.getName());
						}
						context.startActivity(intent);
						if (isAfter) {
							activity.finish();
						}
					}
				}).create().show();
	}

	public static void showPromptDialog(final Activity context, String msg) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle("温馨提示：").setMessage(msg)
				.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Confirming also finishes context, so the screen closes once the message is acknowledged.
	 */
	public static void showPromptDialog(final Activity context, String title,
			String msg) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.finish();
					}
				}).create().show();
	}

	/**
	 * Confirm starts objectClass from context; cancel only dismisses.
	 */
	public static void showPromptDialog(final Context context,
			final Class<?> objectClass, String title, String msg) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context, objectClass);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * 弹出框
	 * 
	 * @param text
	 *            窗口内显示的文本
	 * @param parent
	 *            绑定的父窗口
	 */
	public void creatDialog(Context context, String text, View parent) {
		// Tag 1 leads to message 1, which never reads context, so this method does not store it.
		tag = 1;
		// PopupWindow浮动下拉框布局
		View loginwindow = LayoutInflater.from(context).inflate(
				R.layout.dialog, null);
		TextView tv = (TextView) loginwindow.findViewById(R.id.tv_content);
		tv.setText(text);
		// Uses a size of 160 by 80 dp converted to pixels; the final true makes the popup
		// focusable so it takes key and touch input.
		this.popEdu = new PopupWindow(loginwindow, PixelUtils.dip2px(context,
				160), PixelUtils.dip2px(context, 80), true);

		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platform versions.
		this.popEdu.setBackgroundDrawable(new BitmapDrawable());
		this.popEdu.setFocusable(true);
		this.popEdu.setTouchable(true);
		this.popEdu.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Closes after 1500 ms. This schedules the instance's only task, so a second creat* call
		// on the same instance throws IllegalStateException.
		timer.schedule(task, 1500);
	}

	/**
	 * 弹出框
	 * 
	 * @param text
	 *            窗口内显示的文本
	 * @param parent
	 *            绑定的父窗口
	 */
	public void creatDialogFinish(Activity context, String text, View parent) {
		tag = 2;
		// PopupWindow浮动下拉框布局
		View loginwindow = LayoutInflater.from(context).inflate(
				R.layout.dialog, null);
		TextView tv = (TextView) loginwindow.findViewById(R.id.tv_content);
		tv.setText(text);
		this.popEdu = new PopupWindow(loginwindow, PixelUtils.dip2px(context,
				200), PixelUtils.dip2px(context, 100), true);
		this.popEdu.setBackgroundDrawable(new BitmapDrawable());
		this.popEdu.setFocusable(true);
		this.popEdu.setTouchable(true);
		this.popEdu.showAtLocation(parent, Gravity.CENTER, 0, 0);
		this.context = context;
		// Closes after 1000 ms and then finishes context through the tag 2 branch.
		timer.schedule(task, 1000);
	}

	/**
	 * 弹出框
	 * 
	 * @param text
	 *            窗口内显示的文本
	 * @param parent
	 *            绑定的父窗口
	 */
	public void creatWriteDialog(Activity context, String text, View parent) {
		tag = 1;
		// PopupWindow浮动下拉框布局
		View loginwindow = LayoutInflater.from(context).inflate(
				R.layout.dialog_write, null);
		TextView tv = (TextView) loginwindow.findViewById(R.id.tv_content);
		tv.setText(text);
		// Fills the parent window instead of using a fixed dp size, with the dialog_write layout;
		// like creatDialog, it closes after 1500 ms.
		this.popEdu = new PopupWindow(loginwindow, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);

		this.popEdu.setBackgroundDrawable(new BitmapDrawable());
		this.popEdu.setFocusable(true);
		this.popEdu.setTouchable(true);
		this.popEdu.showAtLocation(parent, Gravity.CENTER, 0, 0);
		timer.schedule(task, 1500);
	}

}
