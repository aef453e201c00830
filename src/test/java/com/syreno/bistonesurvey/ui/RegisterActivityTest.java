/*
 * Registers a student through RegisterActivity. askCaptcha types a phone and taps get-code. The
 * test then reads the captcha the server stored under that phone in StandIn's "captchas" value,
 * fills in the code and the password, and submits. After that it logs in as the new user. Other
 * tests open the terms page from the register screen and check that an already registered phone
 * gets only the server's refusal. Because a run can change the "users" and "captchas" values, both
 * are captured for each test and written back afterwards, and the stored user is forgotten.
 */
package com.syreno.bistonesurvey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;


import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/** Registering a student with the SMS captcha, then logging in as the new user. */
@RunWith(StandInRunner.class)
public class RegisterActivityTest {
    /**
     * Captured when the instance is built, before the test registers anyone, so restore can take
     * out the new user.
     */
    private final String users = StandIn.get().read("users");
    private final String captchas = StandIn.get().read("captchas");

    @After
    public void restore() {
        // Clears the user this test may have logged in, so a later test starts with none.
        AppDriver.forgetUser();
        StandIn.get().put("users", users);
        StandIn.get().put("captchas", captchas);
    }

    /**
     * Opens the register screen and asks for a captcha for phone. It returns without waiting, so
     * each caller waits for the answer's toast itself.
     */
    private Activity askCaptcha(String phone) {
        Activity register = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.edt_phone)).setText(phone);
        register.findViewById(R.id.btn_getCode).performClick();
        return register;
    }

    @Test
    public void theTermsOpenFromTheRegisterScreen() throws Exception {
        Activity register = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        register.findViewById(R.id.txt_red).performClick();
        Activity terms = AppDriver.next(register);
        assertTrue(String.valueOf(terms), terms instanceof AgreementActivity);
        // Robolectric's WebView shadow records the last URL given to loadUrl without rendering it.
        // The test therefore checks the URL and then reads the asset itself.
        String url = shadowOf((WebView) terms.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
        assertEquals("file:///android_asset/xieyi.html", url);
        try (InputStream page = terms.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        }
    }

    @Test
    public void newStudentRegistersAndLogsIn() throws Exception {
        Activity register = askCaptcha("13800000077");
        assertTrue(AppDriver.until(() -> "验证码已经发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast())));
        // The code never shows on screen. The test takes it from the "captchas" JSON object, whose
        // entry for the phone holds a "code" field.
        String code = new JSONObject(StandIn.get().read("captchas")).getJSONObject("13800000077").getString("code");
        ((EditText) register.findViewById(R.id.edt_code)).setText(code);
        ((EditText) register.findViewById(R.id.edt_pswNew)).setText("abc456");
        ((EditText) register.findViewById(R.id.edt_pswConfirm)).setText("abc456");
        register.findViewById(R.id.btn_next).performClick();

        Activity login = AppDriver.next(register);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000077");
        ((EditText) login.findViewById(R.id.login_password)).setText("abc456");
        ((RadioButton) login.findViewById(R.id.rb_student)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        // waitFor returns the intent the log-in screen starts, and only its target class is
        // checked.
        Intent main = AppDriver.waitFor(login);
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void registeredPhoneGetsNoCaptchaAndTheServersReason() {
        Activity register = askCaptcha("13800000001");
        assertTrue(AppDriver.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        // The get-code button is still clickable after the refusal, so the user can ask again.
        assertTrue(register.findViewById(R.id.btn_getCode).isClickable());
        // There is no captcha entry for the phone, which shows that no code was stored for a
        // refused number.
        assertFalse(StandIn.get().read("captchas").contains("13800000001"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
