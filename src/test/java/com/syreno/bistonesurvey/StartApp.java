package com.syreno.bistonesurvey;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The start command (see README): runs the app from its launcher with the stand-in server up,
 * follows the screens that open, prints each one's class and saves a PNG of it under
 * target/screens. With -Dstart.user=PHONE it logs in as that seed user through the log-in screen.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * The path is relative to the working directory the command runs in.
     */
    private final File dir = new File("target/screens");
    /**
     * Numbers the screenshots in the order they are shown, so file names sort in that order.
     */
    private int count;

    @Test
    public void start() throws Exception {
        Activity screen = show(AppDriver.launch());
        // the update check and the first-run guide
        screen = show(AppDriver.next(screen));
        // next() gives null when no screen opens within the wait. Then there is nothing more to
        // follow.
        if (screen == null) {
            return;
        }
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Pages through the guide without smooth scrolling, to its last page, where the button to
        // come in is.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            AppDriver.idle();
        }
        show(screen);
        screen.findViewById(R.id.btn_startComeIn).performClick();
        screen = show(AppDriver.next(screen));

        // With the property empty or absent, the run stops before the log-in screen.
        String phone = System.getProperty("start.user", "");
        if (phone.isEmpty()) {
            return;
        }
        JSONArray users = new JSONArray(StandIn.get().read("users"));
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            // If no user matches, nothing is filled in. A userType of "1" picks the student
            // button, and any other value picks the teacher button.
            if (user.getString("loginname").equals(phone)) {
                ((EditText) screen.findViewById(R.id.login_phone)).setText(phone);
                ((EditText) screen.findViewById(R.id.login_password)).setText(user.getString("password"));
                ((RadioButton) screen.findViewById("1".equals(user.getString("userType"))
                        ? R.id.rb_student : R.id.rb_teacher)).setChecked(true);
                screen.findViewById(R.id.login_button).performClick();
                show(AppDriver.next(screen));
            }
        }
    }

    private Activity show(Activity screen) throws Exception {
        if (screen != null) {
            // For example, the third screen shown, of class X, is saved as 03-X.png.
            File file = AppDriver.screenshot(screen, dir, String.format("%02d-%s", ++count, screen.getClass().getSimpleName()));
            System.out.println("screen: " + screen.getClass().getName() + " -> " + file);
        }
        return screen;
    }
}
