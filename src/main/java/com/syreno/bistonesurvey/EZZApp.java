package com.syreno.bistonesurvey;

import android.app.Activity;

import com.framework.project.application.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syreno.bistonesurvey.util.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: loads the server settings and sets up the image loader once, and keeps the open
 * activities so that the app can be left for another screen (log-out).
 */
public class EZZApp extends BaseApplication {
    private static EZZApp instance;
    private final ActivityManager activityManager = new ActivityManager();

    public static EZZApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        ProjectProperties.load(this);
        // Set up once here; every ImageLoader.displayImage call needs this first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    /** Finishes every open activity; the caller then starts {@code next}, the screen it leaves for. */
    public void exitApp(Class<? extends Activity> next) {
        activityManager.finishAll();
    }

    /** The activities that were opened and are not finished yet. */
    public static class ActivityManager {
        private final List<Activity> activities = new ArrayList<>();

        public void pushActivity(Activity activity) {
            // Walks backwards, so removing an entry does not skip the one after it.
            for (int i = activities.size() - 1; i >= 0; i--) {
                // Finished or destroyed activities are dropped on each push, so the list does not
                // keep them.
                if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
                    activities.remove(i);
                }
            }
            activities.add(activity);
        }

        public void finishAll() {
            // finish only asks each activity to close. The list is emptied, so none is finished
            // twice.
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }
}
