/*
 * Loads server addresses from the client.properties asset once and serves them through static
 * getters.
 */
package com.syreno.bistonesurvey.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class ProjectProperties {
	private static Properties projectInfos = null;

    /**
     * 读取服务器配置文件
     */
    public static void load(Context context) {
		try {
			// The Properties object is assigned before the asset is opened. If opening or reading
			// fails, the field stays an empty set and later calls never retry.
			if(projectInfos == null) {
				projectInfos = new Properties();
				InputStream is = context.getAssets().open("client.properties");
				projectInfos.load(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取调研服务器URL地址
	 */
	public static String getDiaoyanServerURL() {
		// Every getter dereferences projectInfos, so load must run first or the getter throws
		// NullPointerException.
		String diaoyanURL = projectInfos.getProperty("diaoyan_url", null);
		return diaoyanURL;
	}

    /**
     * 获取招聘服务器URL地址
     */
    public static String getZhaoPinServerURL() {
        String zhaopinURL = projectInfos.getProperty("zhaopin_url", null);
        return zhaopinURL;
    }
	/**
	 * 获取测评服务器URL地址
	 */
	public static String getCePingServerURL() {
		String CePingURL = projectInfos.getProperty("ceping_url", null);
		return CePingURL;
	}

	/**
	 * 获取版本更新的地址
	 */
	public static String getCheckVersionURL() {
		String url = projectInfos.getProperty("check_vsrsion_url");
		// The server URL getters return null for a missing key, but the version and download
		// getters return an empty string.
		return url == null ? "" : url;
	}

    /**
     * 获取应用下载的地址
     */
    public static String getDownLoadURL() {
        String url = projectInfos.getProperty("downloadUrl");
        return url == null ? "" : url;
    }

}
