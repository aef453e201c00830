package com.syreno.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.syreno.bean.UserBean;
import com.syreno.bean.UserInfo;
import com.syreno.bistonesurvey.EZZApp;
import com.syreno.bistonesurvey.appraisal.EvalUser;
import com.syreno.bistonesurvey.login.LoginActivity;
import com.syreno.bistonesurvey.util.NetworkUtil;
import com.syreno.bistonesurvey.util.PreferenceUtil;
import com.syreno.bistonesurvey.util.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The oldest screens' helpers. The user is looked up as the appraisal screens do (EvalUser): the
 * current app's log-in when there is one, else the older generation's user in SystemInfo; the
 * résumé id is the older user's, the only log-in that keeps one; the survey codes are those the
 * survey log-in kept for the user.
 */
public class AppUtils {

	public static UserInfo getUserInfo(Context context) {
		// The older user is read even when the current log-in exists, because rid and resumeId
		// always come from it.
		UserBean older = SystemInfo.getCurrentUser(context);
		PreferenceUtil account = PreferenceUtil.getInstance(context, "temp");
		UserInfo user = new UserInfo();
		// This uid also names the preference file that the survey codes are read from.
		user.uid = EvalUser.uid(context);
		user.rid = older.rID;
		user.resumeId = older.rID;
		// The current log-in wins for phone and type whenever its state is set.
		user.phone = account.getLoginState() ? account.getLoginInfo().getLoginname() : older.uRegisterPhoneNum;
		user.type = account.getLoginState() ? account.getLoginInfo().getUserType() : "1"; // the older log-in is a student's
		// Each user has a "diaoyan_<uid>" file; codes not yet saved read as "".
		SharedPreferences codes = context.getSharedPreferences("diaoyan_" + user.uid, Context.MODE_PRIVATE);
		user.userCode = codes.getString("userCode", "");
		user.ssoUid = codes.getString("ssoUid", "");
		user.ssoSFUid = codes.getString("ssoSFUid", "");
		user.sfIPAddr = codes.getString("sfIPAddr", "");
		return user;
	}

	/** Keeps the user's codes at the survey service, which the survey log-in gives. */
	public static void saveSurveyCodes(Context context, UserInfo user) {
		// This must use the same file name as getUserInfo reads, or the codes are never found.
		// commit writes to disk on the calling thread.
		context.getSharedPreferences("diaoyan_" + user.uid, Context.MODE_PRIVATE).edit()
				.putString("userCode", user.userCode).putString("ssoUid", user.ssoUid)
				.putString("ssoSFUid", user.ssoSFUid).putString("sfIPAddr", user.sfIPAddr).commit();
	}

	/**
	 * The same as getUserInfo: a new UserInfo object on each call.
	 */
	public static UserInfo getUser(Context context) {
		return getUserInfo(context);
	}

	/** Logged in through either generation's log-in. */
	public static boolean isLoggedIn(Context context) {
		// Either the current log-in's state, or the older log-in with a non-empty uID.
		return PreferenceUtil.getInstance(context, "temp").getLoginState()
				|| (SystemInfo.getLoginStatue(context) && !TextUtils.isEmpty(SystemInfo.getCurrentUser(context).uID));
	}

	/** Opens the older generation's log-in, which keeps the résumé id, and after it the screen that asked. */
	public static void goToLogin(Activity activity) {
		// destClass carries the calling screen's class name.
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("destClass", activity.getClass().getName()));
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		// The same check as isNetworkAvailable.
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static void showToast(Context context, String message) {
		ToastManager.getInstance().showToast(context, message);
	}

	public static void showToastWithDuration(Context context, String message, int duration) {
		ToastManager.getInstance().showToast(context, message, duration);
	}

	public static ProgressDialog createProgressDialog(Context context) {
		return SystemInfo.createDialog(context);
	}

	public static ProgressDialog createProgressDialog(Context context, String message) {
		return SystemInfo.createDialog(context, message);
	}

	public static ProgressDialog createLoadingDialog(Context context) {
		return SystemInfo.createDialog(context);
	}

	public static ProgressDialog createLoadingDialog(Context context, String message) {
		return SystemInfo.createDialog(context, message);
	}

	public static String getCurrentTime() {
		// Local time to the millisecond. A new SimpleDateFormat on each call keeps this usable
		// from any thread.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	public static String getDeviceId() {
		// ANDROID_ID read through the app's context, so callers need no Context.
		return Settings.Secure.getString(EZZApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
