package com.syreno.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.syreno.bistonesurvey.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plays the system's part between the oldest screens: a picker's result goes back to its caller. */
final class Screens {

    static Activity start(Class<? extends Activity> type) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks the row that shows the text. */
    static void click(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The screen that the activity opens for a result. */
    static Activity opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        return AppDriver.start(intent);
    }

    /** Hands the child's result to the parent, as the system does when the child finishes. */
    static void back(Activity parent, Activity child) {
        Intent request = child.getIntent();
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
