/*
 * Checks the password change screen's local checks, the server's check of the old password, and
 * that log-in then takes the new one. The store's users entry is read when each test instance is
 * built and written back afterward, so the changed password does not carry into other tests.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.syreno.bistonesurvey.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIn;
import standin.StandInRunner;

/** Changing the password on the oldest screen: the server checks the old one; log-in then takes the new. */
@RunWith(StandInRunner.class)
public class ModifyPasswordActivityTest {
    private final String users = StandIn.get().read("users");

    @After
    public void restore() {
        AppDriver.forgetUser();
        StandIn.get().put("users", users);
    }

    /**
     * Starts a fresh screen on each call, fills old, new and confirm, and presses the top-right
     * button; it returns at once, before any server reply.
     */
    private static Activity change(String old, String fresh, String confirm) {
        Activity modify = Screens.start(ModifyPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.old_password_edit)).setText(old);
        ((EditText) modify.findViewById(R.id.new_password_edit)).setText(fresh);
        ((EditText) modify.findViewById(R.id.confirm_password_edit)).setText(confirm);
        modify.findViewById(R.id.nav_right_button).performClick();
        return modify;
    }

    @Test
    public void theNewPasswordLogsIn() {
        assertNotNull(AppDriver.waitFor(AppDriver.logIn("13800000001", "abc123", R.id.rb_student)));

        // An empty old password and a mismatched confirmation are refused without the server, so
        // the toast is already there when read.
        assertEquals("请输入原密码", toastOf(change("", "abc456", "abc456")));
        assertEquals("两次密码输入不一样,请重新输入!", toastOf(change("abc123", "abc456", "abc457")));
        Activity wrongOld = change("abc999", "abc456", "abc456");
        // A wrong old password is known only from the server's reply, hence the wait.
        assertTrue(AppDriver.until(() -> "原密码错误".equals(Screens.toast())));
        assertFalse(wrongOld.isFinishing());

        Activity modify = change("abc123", "abc456", "abc456");
        assertTrue(AppDriver.until(modify::isFinishing));

        AppDriver.forgetUser();
        assertNotNull(AppDriver.waitFor(AppDriver.logIn("13800000001", "abc456", R.id.rb_student)));
    }

    /**
     * Asserts the screen stayed open before taking the latest toast, so a refusal that also closed
     * the screen fails here.
     */
    private static String toastOf(Activity modify) {
        assertFalse(modify.isFinishing());
        return Screens.toast();
    }
}
