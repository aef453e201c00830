package com.syreno.utils;

import android.content.Context;

import java.util.Properties;

/**
 * Holds client.properties from assets; load must run before any getter, or the getters throw a
 * NullPointerException.
 */
public final class ProjectProperties {

	private static Properties projectInfos;

	public static void load(Context context) {
		try {
			// Loads only once; a failed open leaves an empty Properties, so later calls will not
			// retry.
			if (projectInfos == null) {
				projectInfos = new Properties();
				projectInfos.load(context.getAssets().open("client.properties"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @function Description: 返回招聘url
	 * @return 招聘地址
	 */
	public static String getZhaoPinServerURL() {
		// Returns null when the key is absent.
		return projectInfos.getProperty("zhaopin_url", null);
	}

	/**
	 * @function Description: 返回测评URL
	 * @return 测评地址
	 */
	public static String getCePingServerURL() {
		return projectInfos.getProperty("ceping_url", null);
	}

	/**
	 * @function Description: 返回调研URL
	 * @return 调研地址
	 */
	public static String getDiaoyanServerURL() {
		return projectInfos.getProperty("diaoyan_url", null);
	}

	/**
	 * @function Description: 返回下载地址
	 * @return 下载地址
	 */
	public static String getDownLoadURL() {
		// Unlike the URL getters above, a missing key yields an empty string, never null.
		String url = projectInfos.getProperty("downloadUrl");
		if (url == null)
			url = "";
		return url;
	}

	/**
	 * @function Description: 返回检测版本的地址
	 * @return 检测版本的地址
	 */
	public static String getCheckVersionURL() {
		String url = projectInfos.getProperty("check_vsrsion_url");
		if (url == null)
			url = "";
		return url;
	}

}
