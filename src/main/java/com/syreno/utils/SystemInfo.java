/*
 * Keeps the login flag and the current user's profile in shared preferences. It also formats
 * dates, turns a Wi-Fi address into text, reports device info and builds spinner progress dialogs.
 * A UserBean is written by setCurrentUser and read back by getCurrentUser. clearCurrentUser blanks
 * the profile fields, while clearCurrentUserBySun zeroes only the three IDs and empties the
 * "address" and "qiandao" files. Every write uses commit, so it reaches storage synchronously
 * before the method returns.
 */
package com.syreno.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.util.MD5Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers over two preference files, "SystemConfig" for login state and
 * "syreno.phone.config" for the user.
 */
public class SystemInfo {
	
	/**
	 * All profile keys live in this private file and the login flag lives apart in "SystemConfig",
	 * so neither clear method changes the login flag.
	 */
	private static SharedPreferences getSharedPreferences(Context content) {
		return content.getSharedPreferences("syreno.phone.config",
				Context.MODE_PRIVATE);
	}
	
	public static boolean getLoginStatue(Context context) {
		SharedPreferences settings = context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
		// Returns false when the key has never been written, for example before the first login.
		boolean isLogin = settings.getBoolean("isLogin", false);
		return isLogin;
	}

	public static void setLoginStatue(Context context, boolean loginStatue) {
		SharedPreferences conf = context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
		conf.edit().putBoolean("isLogin", loginStatue).commit();
	}

	/**
	 * testListType shares the profile file but is not among the keys either clear method resets.
	 */
	public static void setTestListType(Context context, int type) {
		SharedPreferences settings = getSharedPreferences(context);
		Editor editor = settings.edit();
		editor.putInt("testListType", type);
		editor.commit();
	}

	/**
	 * Builds a new UserBean on each call, and a missing key comes back as an empty string rather
	 * than null.
	 */
	public static UserBean getCurrentUser(Context context) {
		SharedPreferences settings = getSharedPreferences(context);
		UserBean user = new UserBean();
		user.infoID = settings.getString("infoID", "");
		user.uID = settings.getString("uID", "");
		user.rID = settings.getString("rID", "");
		user.uPIN = settings.getString("uPIN", "");
		user.uRegisterPhoneNum = settings.getString("uRegisterPhoneNum", "");
		// This holds the stored MD5 digest, not the password the user typed.
		user.uLoginPassword = settings.getString("uLoginPassword", "");
		user.uRealName = settings.getString("uRealName", "");
		user.uBirthday = settings.getString("uBirthday", "");
		user.uSex = settings.getString("uSex", "");
		user.uSchoolName = settings.getString("uSchoolName", "");
		user.uNationID = settings.getString("uNationID", "");
		user.uAddress = settings.getString("uAddress", "");
		user.dyPassword = settings.getString("dyPassword", "");
		user.uFairId = settings.getString("uFairId", "");
		user.uHeadImg = settings.getString("uHeadImg", "");
		user.uPercent = settings.getString("uPercent", "");
		user.usersTicket = settings.getString("usersTicket", "");
		return user;
	}

	/**
	 * Writes every profile key from the bean in one editor and commits them together, so readers
	 * see either the old set or the new one.
	 */
	public static void setCurrentUser(Context context, UserBean user) {
		SharedPreferences settings = getSharedPreferences(context);
		Editor edit = settings.edit();
		edit.putString("infoID", user.infoID);
		edit.putString("uID", user.uID);
		edit.putString("rID", user.rID);
		edit.putString("uRegisterPhoneNum", user.uRegisterPhoneNum);
		// Stored as MD5, so reading it back cannot recover what was typed.
		// A value equal to the stored hash came from getCurrentUser and is kept as is.
		String storedPassword = settings.getString("uLoginPassword", null);
		// Worked case: saving a bean with "abc" stores digest D; reading that bean back and saving
		// it again compares D with D and writes D unchanged.
		edit.putString("uLoginPassword", user.uLoginPassword != null && user.uLoginPassword.equals(storedPassword)
				? user.uLoginPassword : MD5Utils.encode(user.uLoginPassword));
		edit.putString("uRealName", user.uRealName);
		edit.putString("uBirthday", user.uBirthday);
		edit.putString("uSex", user.uSex);
		edit.putString("uSchoolName", user.uSchoolName);
		edit.putString("uAddress", user.uAddress);
		edit.putString("uNationID", user.uNationID);
		edit.putString("uPIN", user.uPIN);
		edit.putString("dyPassword", user.dyPassword);
		edit.putString("uFairId", user.uFairId);
		edit.putString("uHeadImg", user.uHeadImg);
		edit.putString("uPercent", user.uPercent);
		edit.putString("usersTicket", user.usersTicket);
		edit.commit();
	}

	/**
	 * Writes empty strings instead of removing the keys, so a later getCurrentUser returns a bean
	 * of empty fields.
	 */
	public static void clearCurrentUser(Context context) {
		SharedPreferences settings = getSharedPreferences(context);
		Editor edit = settings.edit();
		edit.putString("infoID", "");
		edit.putString("uID", "");
		edit.putString("rID", "");
		edit.putString("uRegisterPhoneNum", "");
		edit.putString("uLoginPassword", "");
		edit.putString("uRealName", "");
		edit.putString("uBirthday", "");
		edit.putString("uSex", "");
		edit.putString("uSchoolName", "");
		edit.putString("uAddress", "");
		edit.putString("uNationID", "");
		edit.putString("uPIN", "");
		edit.putString("uFairId", "");
		edit.putString("uHeadImg", "");
		edit.putString("uPercent", "");
		edit.putString("usersTicket", "");
		edit.commit();
	}
	
	/**
	 * Unlike clearCurrentUser, this sets only uID, rID and infoID to the string "0" and leaves the
	 * other profile keys as they are. It then wipes every key in the separate "address" and
	 * "qiandao" files, using three separate commits.
	 */
	public static void clearCurrentUserBySun(Context context) {
		SharedPreferences settings = getSharedPreferences(context);
		Editor edit = settings.edit();
		edit.putString("uID", "0");
		edit.putString("rID", "0");
		edit.putString("infoID", "0");
		edit.commit();
		
		SharedPreferences sp = context.getSharedPreferences("address",
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.clear();
		ed.commit();
		
		SharedPreferences spq = context.getSharedPreferences("qiandao",
				Context.MODE_PRIVATE);
		Editor edq = spq.edit();
		edq.clear();
		edq.commit();
	}



	public static String getIp(Context context) {
		String instrumentSessionId = null;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);  
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager  
				.getConnectionInfo();  
		if (wifiInfo != null) {  
		  wifiInfo.getMacAddress();
		  instrumentSessionId =intToIp(wifiInfo.getIpAddress());
		} 
		return instrumentSessionId;
	}
	/**
	 * The lowest byte becomes the first octet, so 0x0100A8C0 gives 192.168.0.1. The 0xFF mask
	 * strips the sign extension of >>, so 0xC0 in the top byte still gives 192.
	 */
	public static String intToIp(int i) {     
       return (i & 0xFF ) + "." +     
      ((i >> 8 ) & 0xFF) + "." +     
      ((i >> 16 ) & 0xFF) + "." +     
      ( i >> 24 & 0xFF) ;
	}
	/**
	 * Uses the device's default time zone at second precision, and nowDateTime adds milliseconds.
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe to share.
	 */
	public static String todayNow() {  
        // 设置日期格式  
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String nowTime = sDateFormat.format(new Date());   
        return nowTime;    
     } 
	public static String nowDateTime() {  
        // 设置日期格式  
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        String nowTime = sDateFormat.format(new Date());   
        return nowTime;    
     } 
	  /**
	   * Turns epoch milliseconds into a date only, so 0L gives 1970-01-01 when the default zone is
	   * UTC; getMMdd drops the year.
	   */
	  public static String dataconvert(long time){
		  DateFormat formatter = new  SimpleDateFormat("yyyy-MM-dd", Locale.CHINA); 
		  return formatter.format(new  Date(time));
      } 
	  public static String getMMdd(long time){
		  DateFormat formatter = new  SimpleDateFormat("MM-dd", Locale.CHINA); 
		  return formatter.format(new  Date(time));
      } 
	  /**
	   * Returns three strings in a fixed order: the constant "2", the device model and the Android
	   * release. The context argument is not read.
	   */
	  public static String[] getInfo(Context context){
		  String Modle=android.os.Build.MODEL;
		  String SystemType=android.os.Build.VERSION.RELEASE;
		  String Phone="2";
		  String[] info={Phone,Modle,SystemType};
		  return info;
	  }
	/**
	 * None of these factories shows the dialog, so the caller must call show(). This one and the
	 * next let the back key cancel it.
	 */
	public static ProgressDialog createDialog(Context context) {
		ProgressDialog mypDialog = new ProgressDialog(context);
		// 实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("努力加载中...");
		// 设置ProgressDialog 是否可以按退回键取消
		mypDialog.setCancelable(true);
		return mypDialog;
	}
	public static ProgressDialog createDialog(Context context,String Message) {
		ProgressDialog mypDialog = new ProgressDialog(context);
		// 实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage(Message);
		// 设置ProgressDialog 是否可以按退回键取消
		mypDialog.setCancelable(true);
		return mypDialog;
	}
	/**
	 * Same as createDialog with a message, except that the back key cannot dismiss it.
	 */
	public static ProgressDialog createDialogNo(Context context,String Message) {
		ProgressDialog mypDialog = new ProgressDialog(context);
		// 实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage(Message);
		// 设置ProgressDialog 是否可以按退回键取消
		mypDialog.setCancelable(false);
		return mypDialog;
	}


}
