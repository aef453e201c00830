/*
 * Logs in through AppDriver.logIn with a phone, a password and a user-type radio button, then
 * follows the activity that gets started. A student reaches MainFragmentActivity on its home tab,
 * with user type "1" stored. A teacher reaches MainActivity. A wrong password or an empty phone
 * keeps the user on the log-in screen with a message and starts nothing.
 */
package com.syreno.bistonesurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.MainActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;
import com.syreno.bistonesurvey.student.ui.fragment.StuHomeFragment;
import com.syreno.bistonesurvey.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;

/** Log-in against the seed users: each user type reaches its own main screen. */
@RunWith(StandInRunner.class)
public class LoginActivityTest {

    @Test
    public void studentReachesTheStudentMainOnItsHomeTab() {
        Activity main = AppDriver.next(AppDriver.logIn("13800000001", "abc123", R.id.rb_student));
        assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
        assertTrue(((MainFragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.rl_fragments) instanceof StuHomeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rbt_main_home)).isChecked());
        // The log-in info stored in the "temp" preferences records the user type. For a student it
        // is "1".
        assertEquals("1", PreferenceUtil.getInstance(main, "temp").getLoginInfo().getUserType());
    }

    @Test
    public void staffReachesTheStaffMain() {
        Activity main = AppDriver.next(AppDriver.logIn("13900000003", "abc123", R.id.rb_teacher));
        assertTrue(String.valueOf(main), main instanceof MainActivity);
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        Activity login = AppDriver.logIn("13800000001", "abc999", R.id.rb_student);
        TextView error = (TextView) login.findViewById(R.id.tv_error);
        // The server's rejection arrives later, so the test waits for the error text instead of
        // reading it at once.
        assertTrue(AppDriver.until(() -> "用户名或密码错误".equals(error.getText().toString())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        Activity login = AppDriver.logIn("", "abc123", R.id.rb_student);
        // Read at once, with no wait, because the empty phone is refused by the local check before
        // any request.
        assertEquals("手机号不能为空！", ((TextView) login.findViewById(R.id.tv_error)).getText().toString());
        // A null next-started activity shows that no screen was opened after the failure.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
