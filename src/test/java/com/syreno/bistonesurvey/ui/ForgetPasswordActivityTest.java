/*
 * Resets a password through ForgetPasswordActivity and then logs in with the new password. It also
 * checks that an unregistered phone gets the server's reason without a stored captcha. askCaptcha
 * opens the screen, enters the phone and taps the code button; the captcha is then read from the
 * stored "captchas" JSON, keyed by phone. Users and captchas are snapshotted per instance and
 * restored, along with the stored user, after each test.
 */
package com.syreno.bistonesurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/** A forgotten password reset with the SMS captcha; the new password then logs in. */
@RunWith(StandInRunner.class)
public class ForgetPasswordActivityTest {
    private final String users = StandIn.get().read("users");
    private final String captchas = StandIn.get().read("captchas");

    @After
    public void restore() {
        // Clears the user the successful log-in stored, so it does not carry into the next test.
        AppDriver.forgetUser();
        StandIn.get().put("users", users);
        StandIn.get().put("captchas", captchas);
    }

    private Activity askCaptcha(String phone) {
        Activity forget = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        ((EditText) forget.findViewById(R.id.edt_phone)).setText(phone);
        forget.findViewById(R.id.btn_getCode).performClick();
        return forget;
    }

    @Test
    public void resetPasswordLogsIn() throws Exception {
        Activity forget = askCaptcha("13800000001");
        // The code is stored only once the request is handled, so the test waits for an entry
        // keyed by this phone before reading its "code".
        assertTrue(AppDriver.until(() -> StandIn.get().read("captchas").contains("13800000001")));
        String code = new JSONObject(StandIn.get().read("captchas")).getJSONObject("13800000001").getString("code");
        ((EditText) forget.findViewById(R.id.edt_code)).setText(code);
        ((EditText) forget.findViewById(R.id.edt_pswNew)).setText("new123");
        ((EditText) forget.findViewById(R.id.edt_pswConfirm)).setText("new123");
        forget.findViewById(R.id.btn_next).performClick();

        // A successful reset leads to the log-in screen.
        Activity login = AppDriver.next(forget);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("new123");
        ((RadioButton) login.findViewById(R.id.rb_student)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        Intent main = AppDriver.waitFor(login);
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void unknownPhoneGetsTheServersReason() {
        Activity forget = askCaptcha("13800000099");
        assertTrue(AppDriver.until(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast())));
        // After a refused request the code button is clickable again.
        assertTrue(forget.findViewById(R.id.btn_getCode).isClickable());
        // No captcha entry was created for the unregistered phone.
        assertFalse(StandIn.get().read("captchas").contains("13800000099"));
    }
}
