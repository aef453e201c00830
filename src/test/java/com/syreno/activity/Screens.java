package com.syreno.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.utils.SystemInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plays the host's part for the oldest screens: their user, their screens and the results between them. */
public final class Screens {

    public static Activity start(Class<? extends Activity> type) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks the row that shows the text. */
    public static void click(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Matches each item's String.valueOf. An adapter holding maps or beans matches only on
            // their toString.
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // Uses a null view and an id equal to the position. The list's item listener must
                // not rely on the clicked view.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing row fails the test here, before it can pick something else silently.
        throw new AssertionError("no row " + text);
    }

    /** The screen that the activity opens for a result. */
    public static Activity opened(Activity from) {
        // Takes the recorded start out of the shadow, so the next call sees the start after it.
        // With no start for a result, .intent throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        return AppDriver.start(intent);
    }

    /** Hands the child's result to the parent, as the system does when the child finishes. */
    public static void back(Activity parent, Activity child) {
        // The child's own intent is passed back as the request. Robolectric finds the request code
        // by that intent, so it must be the intent the parent started.
        Intent request = child.getIntent();
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the parent's posted work run before the caller asserts on it.
        AppDriver.idle();
    }

    public static String toast() {
        // Only the latest toast is seen; an earlier one is overwritten.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The seed student (1001, résumé 401), kept as the older generation's log-in keeps its user. */
    public static void student() {
        // Puts the user and the login flag straight into SystemInfo, without going through a
        // log-in screen.
        UserBean user = new UserBean();
        user.uID = "1001";
        user.rID = "401";
        user.uRegisterPhoneNum = "13800000001";
        user.uLoginPassword = "abc123";
        SystemInfo.setCurrentUser(RuntimeEnvironment.getApplication(), user);
        SystemInfo.setLoginStatue(RuntimeEnvironment.getApplication(), true);
    }

    /** The title lines of the résumé list's rows, joined by ",". */
    public static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // A null adapter gives "". The adapter is checked on every pass because it can be set
        // while the test waits.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is made afresh with getView(i, null, list), so rows scrolled out of view
            // are counted too.
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.a_item_title);
            rows.append(rows.length() == 0 ? "" : ",").append(title.getText());
        }
        return rows.toString();
    }

    /** The colour drawn at the view's point (x, y). */
    public static int pixel(Bitmap drawn, View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's window position plus the offset. The bitmap must cover the whole window.
        return drawn.getPixel(at[0] + x, at[1] + y);
    }
}
