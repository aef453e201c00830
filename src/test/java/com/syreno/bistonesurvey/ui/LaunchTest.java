/*
 * Drives the app from its launch screen with AppDriver and checks four outcomes. The WeChat entry
 * activity is exported. A first run reaches Logo with a four-page pager. A later run with no
 * remembered user reaches LoginActivity. A newer version in the server's answer raises the update
 * dialog. The update test changes the value StandIn holds under "version", so that value is read
 * into a field and written back after each test.
 */
package com.syreno.bistonesurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInRunner;

/** The app's start: update check, first-run guide, and where a later start goes. */
@RunWith(StandInRunner.class)
public class LaunchTest {
    /**
     * JUnit builds a new instance for each test, so this holds the value from before that test
     * changed it.
     */
    private final String version = StandIn.get().read("version");

    @After
    public void restore() {
        // An @After method runs even when an assertion failed, so a changed version never carries
        // into the next test.
        StandIn.get().put("version", version);
    }

    /** WeChat, another app, opens the app's entry screen after a share or a log-in. */
    @Test
    public void theWeChatEntryIsOpenToWeChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Another app can start an activity by component name only when exported is true. The flag
        // here is the one the package manager reports for WXEntryActivity.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
    }

    @Test
    public void firstRunShowsTheFourPageGuide() {
        Activity launch = AppDriver.launch();
        assertTrue(launch instanceof Launch);
        Activity logo = AppDriver.next(launch);
        assertTrue(logo instanceof Logo);
        assertEquals(4, ((ViewPager) logo.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void laterRunWithoutUserGoesToLogIn() {
        AppDriver.forgetUser();
        // The test treats a count of 1 in the "count" preferences as a run that has happened
        // before. forgetUser runs first, so the launch has no stored user and should route to
        // LoginActivity instead of the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE)
                .edit().putInt("count", 1).commit();
        Activity next = AppDriver.next(AppDriver.launch());
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void newerVersionShowsTheUpdateNotice() {
        // Code 2 counts as newer than the app's own version code, and flag "0" picks the ask-first
        // path. TestVersionTaskTest shows the same answer posting 0.
        StandIn.get().put("version", "{\"code\": 2, \"flag\": \"0\"}");
        AppDriver.launch();
        // The check answers later, so the test waits until a dialog exists before reading its
        // message view.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertNotNull(message);
        assertEquals("有新版本需要更新", message.getText().toString());
    }
}
