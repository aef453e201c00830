/*
 * Logs the seed student in before each test, then drives AmendPasswordActivity and checks the
 * password hash stored for the first user in the "users" data that StandIn holds. After each test
 * the logged-in user is forgotten and the constructor's snapshot of "users" is written back, so
 * every test starts from "abc123". The expected stored value is MD5Utils.encode applied twice to
 * the plain password.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.MD5Utils;


import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.StandInRunner;

/** A logged-in student changes the password: the old one is checked first. */
@RunWith(StandInRunner.class)
public class AmendPasswordActivityTest {
    private final String users = StandIn.get().read("users");

    @Before
    public void logIn() {
        // rb_student picks the student role before the log-in is submitted.
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertNotNull(AppDriver.waitFor(login));
    }

    @After
    public void restore() {
        AppDriver.forgetUser();
        StandIn.get().put("users", users);
    }

    /**
     * New and confirm fields get the same value, so only the old password decides the outcome.
     */
    private Activity amend(String old, String fresh) {
        Activity amend = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AmendPasswordActivity.class));
        ((EditText) amend.findViewById(R.id.edt_amendpsw_old)).setText(old);
        ((EditText) amend.findViewById(R.id.edt_amendpsw_new)).setText(fresh);
        ((EditText) amend.findViewById(R.id.edt_amendpsw_confirm)).setText(fresh);
        amend.findViewById(R.id.btn_amendpsw_next).performClick();
        return amend;
    }

    private static String storedHash() throws Exception {
        // Only the first user in the array is read; optString gives "" when that user has no
        // "userPwd".
        return new JSONArray(StandIn.get().read("users")).getJSONObject(0).optString("userPwd");
    }

    @Test
    public void newPasswordIsStoredAndTheScreenCloses() throws Exception {
        Activity amend = amend("abc123", "abc456");
        // The screen finishing marks a change the server accepted.
        assertTrue(AppDriver.until(amend::isFinishing));
        assertEquals(MD5Utils.encode(MD5Utils.encode("abc456")), storedHash());

        // a second change, before logging in again, takes the new password as the current one
        Activity again = amend("abc456", "abc789");
        assertTrue(AppDriver.until(again::isFinishing));
        assertEquals(MD5Utils.encode(MD5Utils.encode("abc789")), storedHash());
    }

    @Test
    public void wrongOldPasswordIsRefusedBeforeAnyRequest() throws Exception {
        Activity amend = amend("abc999", "abc456");
        assertEquals("原密码输入错误，请重新输入", ((TextView) amend.findViewById(R.id.tv_amendpsw_error)).getText().toString());
        // Comparing the whole string proves that nothing was written to the users.
        assertEquals(users, StandIn.get().read("users"));
        assertTrue(!amend.isFinishing());
    }

    @Test
    public void passwordChangedElsewhereShowsTheServersReason() throws Exception {
        // Changes the first quoted "abc123" in the server data, so the server no longer holds the
        // password the app still knows.
        StandIn.get().put("users", users.replaceFirst("\"abc123\"", "\"xyz789\""));
        Activity amend = amend("abc123", "abc456");
        TextView error = (TextView) amend.findViewById(R.id.tv_amendpsw_error);
        // The app's own check passes, so the error text comes from the server's reply.
        assertTrue(AppDriver.until(() -> "原密码错误".equals(error.getText().toString())));
        // No "userPwd" was written for the first user, so optString yields "".
        assertEquals("", storedHash());
    }
}
