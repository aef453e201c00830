package com.syreno.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.syreno.bean.UserInfo;

/** The profile forms' helpers: the same user, toasts and dialogs as AppUtils. */
public class CommonUtils {

	/**
	 * Goes through AppUtils, so profile forms and survey screens see the same user and codes.
	 */
	public static UserInfo getUserInfo(Context context) {
		return AppUtils.getUserInfo(context);
	}

	public static void showToast(Context context, String message) {
		AppUtils.showToast(context, message);
	}

	public static ProgressDialog createProgressDialog(Context context) {
		return AppUtils.createProgressDialog(context);
	}
}
