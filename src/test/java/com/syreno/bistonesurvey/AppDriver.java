package com.syreno.bistonesurvey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syreno.bistonesurvey.ui.LoginActivity;
import com.syreno.bistonesurvey.util.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone's part for the start command and the tests: starts the activities that the app
 * asks for, one after another, and lets the main looper and the app's own threads run.
 */
public final class AppDriver {
    /**
     * How long waitFor and until keep polling, by the wall clock, because the app's own threads
     * run in real time. Each round idles the looper and then sleeps 20 ms, so there are at most
     * about 400 rounds.
     */
    private static final long WAIT_MS = 8000;

    /** Starts the app from its launcher, as a home screen would. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component. An intent without one has a null getComponent()
            // and fails here with a NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // setup() takes the activity through create, start, postCreate, resume and visible.
            // The idle that follows runs what it posted during those steps.
            Activity activity = controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component whose class cannot be loaded fails the run instead of returning null,
            // which callers would read as "no screen opened".
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills in and submits the real log-in screen; returns it, with the server's answer still to
     * come (next() follows the screen it opens).
     */
    public static Activity logIn(String phone, String password, int typeButton) {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((RadioButton) login.findViewById(typeButton)).setChecked(true);
        // The click only sends the request, and the answer arrives later. That is why the log-in
        // screen is returned for next() to follow.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Clears the stored log-in. The app keeps it in a PreferenceUtil singleton that outlives a test,
     * so a test that logs in leaves no user behind with this.
     */
    public static void forgetUser() {
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "temp").clearData();
    }

    /** Waits until the app starts another activity (from any thread), and starts it; null if none. */
    public static Activity next(Activity from) {
        Intent intent = waitFor(from);
        return intent == null ? null : start(intent);
    }

    /** Waits until the app asks to start an activity, and returns its intent; null if it does not. */
    public static Intent waitFor(Activity from) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            // getNextStartedActivity removes the intent it returns, so each start is seen once.
            // Starts made with the application context are recorded there, and those made by the
            // activity on its own shadow, so both are checked.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            // The pause lets the app's worker threads get on between idles.
            sleep();
        }
        return null;
    }

    /** Runs the main looper until the condition holds, or the time is up. */
    public static boolean until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    /** Rebuilds the screen as a rotation does, with its saved state, and returns the new one. */
    public static <T extends Activity> T rebuild(ActivityController<T> screen) {
        // recreate() destroys the activity and builds a new one from its saved state. Callers must
        // use the returned instance, not their old reference.
        screen.recreate();
        idle();
        return screen.get();
    }

    /** The class names of the fragments whose pages the screen shows. */
    public static List<String> shownFragments(FragmentActivity screen) {
        List<String> shown = new ArrayList<>();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Fragments that the manager keeps but that are detached or hidden have no view, or
            // one not shown. They are left out.
            if (page.getView() != null && page.getView().isShown()) {
                shown.add(page.getClass().getSimpleName());
            }
        }
        return shown;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, but the polling loop goes on until its time is up.
            Thread.currentThread().interrupt();
        }
    }

    /** What the activity's window shows, as the phone draws it (under GraphicsMode NATIVE). */
    public static Bitmap drawn(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor view is 0×0, and createBitmap rejects zero sizes. Math.max gives
        // a 1×1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves what the activity's window shows as a PNG. */
    public static File screenshot(Activity activity, File dir, String name) throws IOException {
        Bitmap bitmap = drawn(activity);
        // If the directory cannot be made, the FileOutputStream below throws.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
