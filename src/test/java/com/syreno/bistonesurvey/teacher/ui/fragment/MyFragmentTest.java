/*
 * Logs in as staff, opens the "我的" tab, taps log out and confirms in the dialog. It then checks
 * that only the log-in screen starts, that the main screen finishes, and that the "temp"
 * preferences no longer hold a logged-in user.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.MainActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.ui.LoginActivity;
import com.syreno.bistonesurvey.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInRunner;

/** The staff main's "我的" tab: logging out clears the stored user and opens the log-in. */
@RunWith(StandInRunner.class)
public class MyFragmentTest {

    @Test
    public void logOutClearsTheUserAndOpensTheLogIn() {
        Activity login = AppDriver.logIn("13900000003", "abc123", R.id.rb_teacher);
        Activity main = AppDriver.next(login);
        assertTrue(String.valueOf(main), main instanceof MainActivity);

        main.findViewById(R.id.rbt_main_my).performClick();
        // Lets the tab's fragment lay out before its log-out row is looked up.
        AppDriver.idle();
        main.findViewById(R.id.rl_log_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this dialog the negative button is the one that confirms log-out.
        confirm.findViewById(R.id.negativeButton).performClick();

        Intent next = AppDriver.waitFor(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the log-in opens once
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertTrue(main.isFinishing());
        PreferenceUtil account = PreferenceUtil.getInstance(main, "temp");
        assertFalse(account.getLoginState());
        // The cleared login name and user type read back as empty strings, not null.
        assertEquals("", account.getLoginInfo().getLoginname());
        assertEquals("", account.getLoginInfo().getUserType());
    }
}
