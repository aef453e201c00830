package com.framework.project.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's stack of open activities: BaseActivity adds itself when created and removes
 * itself when it goes, and finishAllActivity closes all that are left.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not on the stack does nothing.
        activities.remove(activity);
    }

    /** Finishes every activity on the stack and empties it. */
    public void finishAllActivity() {
        // It works on a copy and clears first, so activities that remove themselves while
        // finishing do not change the list being walked.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            // Skipped when already finishing, so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
