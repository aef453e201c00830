/*
 * Drives LoginActivity and the register and forgotten-password screens it opens, checking which
 * screen starts next, the user SystemInfo keeps, toasts and inline error texts. Log-in, reset and
 * registration change the server data that StandIn holds under "users", "resumes" and "captchas".
 * The fields snapshot that data when each test instance is built, and restore() writes it back
 * afterwards, so a reset password or a new account never reaches the next test. Verification codes
 * are read from "captchas" after the get-code tap, so a test types exactly the code the server
 * issued. logIn and assertForm are public static so other tests can reuse them.
 */
package com.syreno.bistonesurvey.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.MainFragmentActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.my.MyCoinActivity;
import com.syreno.bistonesurvey.ui.AgreementActivity;
import com.syreno.utils.SystemInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/** The older generation's (B) log-in, register and forgotten-password screens, through its own RPC. */
@RunWith(StandInRunner.class)
public class LoginActivityTest {
    /**
     * JUnit builds a fresh instance for each test method, so these hold the data as it stood just
     * before that test ran.
     */
    private final String users = StandIn.get().read("users");
    private final String resumes = StandIn.get().read("resumes");
    private final String captchas = StandIn.get().read("captchas");

    /**
     * Runs after every test, including failed ones, so a reset password or a new account does not
     * leak into later tests.
     */
    @After
    public void restore() {
        StandIn.get().put("users", users);
        StandIn.get().put("resumes", resumes);
        StandIn.get().put("captchas", captchas);
    }

    /** Fills in and submits B's log-in screen, started with the given intent. */
    public static Activity logIn(Intent intent, String phone, String password) {
        // setClass replaces only the target and keeps the caller's extras, such as "destClass", so
        // the screen still opens as LoginActivity.
        Activity login = AppDriver.start(intent.setClass(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_login_num)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_login_code_psw)).setText(password);
        // Returns right after the tap, before any server reply, so callers wait with
        // AppDriver.waitFor or AppDriver.until.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * A form as a user fills it in: its fields and buttons shown top to bottom, each with its words
     * (hint or text), the password fields hiding what is typed.
     */
    public static void assertForm(Activity screen, int[] passwords, int... ids) {
        // Holds the previous field's on-screen y; starting at -1 lets the first field sit at y 0.
        int top = -1;
        for (int id : ids) {
            TextView view = (TextView) screen.findViewById(id);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // Each id must be shown, sit no higher than the one before it, and carry a hint or
            // text; the failure message is the id's resource name. Equal y passes, so two views on
            // one row are accepted, but y 120 followed by y 100 fails on the second id.
            assertTrue(screen.getResources().getResourceEntryName(id), view.isShown() && at[1] >= top
                    && (view.getHint() != null || view.length() > 0));
            top = at[1];
        }
        for (int id : passwords) {
            // Masking keeps only the variation bits, so only the text-password variation passes; a
            // visible-password field gives 0x90 rather than 0x80 and fails.
            assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, ((TextView) screen.findViewById(id)).getInputType() & InputType.TYPE_MASK_VARIATION);
        }
    }

    @Test
    public void theRightPasswordOpensTheMainScreenOrTheDestinationAndKeepsTheUser() {
        // With no "destClass" extra, a successful log-in is expected to open the main screen.
        Activity login = logIn(new Intent(), "13800000001", "abc123");
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertFalse(login.findViewById(R.id.login_button).isShown()); // the current log-in's form stays hidden
        // waitFor yields the intent that the log-in screen started, which names the next screen's
        // class.
        Intent main = AppDriver.waitFor(login);
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        // The seed user's ids, which are saved only once the server accepts the password.
        assertEquals("1001", SystemInfo.getCurrentUser(login).uID);
        assertEquals("401", SystemInfo.getCurrentUser(login).rID);
        assertTrue(SystemInfo.getLoginStatue(login));

        // The same account with a "destClass" extra must land on that class instead of the main
        // screen.
        login = logIn(new Intent().putExtra("destClass", MyCoinActivity.class.getName()), "13800000001", "abc123");
        assertEquals(MyCoinActivity.class.getName(), AppDriver.waitFor(login).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyOneSendsNothing() {
        Activity login = logIn(new Intent(), "13800000001", "abc999");
        // The toast carries the server's reply; until keeps polling until it appears or gives up.
        assertTrue(AppDriver.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused log-in must start no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        login = logIn(new Intent(), "13800000001", "");
        // The error is read right after the click with no waiting, so it is set before any reply
        // could arrive.
        assertEquals("密码不能为空", ((TextView) login.findViewById(R.id.tv_login_error)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndBsLogInTakesTheNewOne() throws Exception {
        // Opened directly, with no user logged in yet.
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(login.findViewById(R.id.tv_forget_psw).isShown());
        login.findViewById(R.id.tv_forget_psw).performClick();
        // next returns the activity that the given one started.
        Activity forget = AppDriver.next(login);
        assertTrue(String.valueOf(forget), forget instanceof ForgetPasswordActivity);
        ((EditText) forget.findViewById(R.id.edt_forget_num)).setText("13800000001");
        forget.findViewById(R.id.btn_forget_getcode).performClick();
        assertTrue(AppDriver.until(() -> "验证码已经发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast())));
        // The code the server issued, stored under the phone number it was sent to.
        String code = new JSONObject(StandIn.get().read("captchas")).getJSONObject("13800000001").getString("code");
        ((EditText) forget.findViewById(R.id.edt_forget_code)).setText(code);
        ((EditText) forget.findViewById(R.id.edt_forget_new_psw)).setText("abc456");
        ((EditText) forget.findViewById(R.id.edt_forget_confirm_psw)).setText("abc456");
        assertTrue(forget.findViewById(R.id.btn_forget_next).isShown());
        forget.findViewById(R.id.btn_forget_next).performClick();
        // A successful reset sends the user back to LoginActivity.
        Activity again = AppDriver.next(forget);
        assertTrue(String.valueOf(again), again instanceof LoginActivity);
        // Logging in with the new password proves the server stored it; restore() puts the old one
        // back afterwards.
        again = logIn(new Intent(), "13800000001", "abc456");
        assertEquals(MainFragmentActivity.class.getName(), AppDriver.waitFor(again).getComponent().getClassName());
    }

    @Test
    public void aNewStudentRegistersWithTheCodeAndLogsIn() throws Exception {
        Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_regist).performClick();
        Activity register = AppDriver.next(login);
        assertTrue(String.valueOf(register), register instanceof RegistActivity);
        // Both password fields must mask their input, and the seven views must run top to bottom
        // in this order.
        assertForm(register, new int[] {R.id.edt_regist_new_psw, R.id.edt_regist_confirm_psw}, R.id.edt_regist_num,
                R.id.btn_regist_getcode, R.id.edt_regist_code, R.id.edt_regist_new_psw, R.id.edt_regist_confirm_psw,
                R.id.tv_regist_clause, R.id.btn_regist_next);
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.btn_regist_getcode)).getText().toString());
        assertEquals("《用户协议》", ((TextView) register.findViewById(R.id.tv_regist_clause)).getText().toString());
        register.findViewById(R.id.tv_regist_clause).performClick();
        // The agreement link opens AgreementActivity; the register screen stays current for the
        // steps below.
        assertEquals(AgreementActivity.class.getName(), AppDriver.waitFor(register).getComponent().getClassName());

        ((EditText) register.findViewById(R.id.edt_regist_num)).setText("13800000088");
        register.findViewById(R.id.btn_regist_getcode).performClick();
        assertTrue(AppDriver.until(() -> "验证码已经发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast())));
        String code = new JSONObject(StandIn.get().read("captchas")).getJSONObject("13800000088").getString("code");
        register.findViewById(R.id.btn_regist_next).performClick();
        // Next is tapped before any code is typed, so the empty-code error appears at once.
        assertEquals("验证码不能为空", ((TextView) register.findViewById(R.id.tv_regist_error)).getText().toString());
        ((EditText) register.findViewById(R.id.edt_regist_code)).setText("000000".equals(code) ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.edt_regist_new_psw)).setText("abc456");
        ((EditText) register.findViewById(R.id.edt_regist_confirm_psw)).setText("abc456");
        register.findViewById(R.id.btn_regist_next).performClick();
        // A wrong code must be refused by the server, which replies with the toast checked here.
        assertTrue(AppDriver.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) register.findViewById(R.id.edt_regist_code)).setText(code);
        register.findViewById(R.id.btn_regist_next).performClick();
        // A successful registration goes straight on to the main screen.
        assertEquals(MainFragmentActivity.class.getName(), AppDriver.waitFor(register).getComponent().getClassName());

        // A fresh log-in with the new account shows that the server stored its password.
        login = logIn(new Intent(), "13800000088", "abc456");
        Activity main = AppDriver.next(login);
        assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
        String rid = SystemInfo.getCurrentUser(login).rID;
        // The new account's résumé id must already be in the server's résumés.
        assertTrue(StandIn.get().read("resumes").contains("\"resumeId\":" + rid)); // a résumé the current app lists
        HomeTabTest.click(main, R.id.rbt_main_me);
        assertTrue(main.findViewById(R.id.rly_my_collect).isShown());
        HomeTabTest.click(main, R.id.rly_my_collect);
        View favourites = AppDriver.next(main).findViewById(R.id.lv_mycollect);
        // The list hides itself once it loads with no rows, so until waits for the load to finish.
        assertTrue(AppDriver.until(() -> !favourites.isShown())); // no favourite of the seed's other users
    }
}
