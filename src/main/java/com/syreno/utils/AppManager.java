package com.syreno.utils;

import android.app.Activity;

/**
 * The oldest screens' activity stack, under the name they call. It hands on to the framework's
 * AppManager, the one the older screens already keep their activities in.
 */
public class AppManager {
	/**
	 * Only a handle; the activities themselves are kept by the framework's AppManager.
	 */
	private static AppManager instance;

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		com.framework.project.utils.AppManager.getAppManager().addActivity(activity);
	}
}
