package com.framework.project.application;

import android.app.Application;
import android.content.Context;

/**
 * The framework's view of the app's one Application (EZZApp extends it): it keeps the instance
 * from onCreate, so that framework classes reach the resources, assets and services without a
 * Context of their own.
 */
public class BaseApplication extends Application {
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only here is the field set; anything that reads it before the application's onCreate has
        // run gets null.
        application = this;
    }

    /** The running application; null until its onCreate has run. */
    public static BaseApplication getApplication() {
        return application;
    }

    /** The application as a Context; null until its onCreate has run. */
    public static Context getContext() {
        return application;
    }
}
