/*
 * Tests real-name verification for a student that @Before appends to the stored users as
 * unverified and logs in. @After forgets the current user and puts the users and student records
 * back. submit fills the form as a user would: it waits for the school list, filters it by typing,
 * picks the one match, enters name and number, picks a month, and presses ok. Outcomes are read
 * from the screen and from the stored user at index 2, where the appended student is expected.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.WheelView;


import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInRunner;

/** A student not yet verified picks a school, fills name, number and graduation month, and is verified. */
@RunWith(StandInRunner.class)
public class RealNameActivityTest {
    private final String users = StandIn.get().read("users");
    private final String records = StandIn.get().read("studentRecords");

    /** Adds an unverified student 13800000009 (loginId 1009) and logs in as that student. */
    @Before
    public void logInUnverified() throws Exception {
        // The isAuthentication value of 0 and the empty name and school make the home treat this
        // student as unverified.
        JSONArray list = new JSONArray(users);
        list.put(new JSONObject().put("loginId", "1009").put("loginname", "13800000009").put("password", "abc123")
                .put("userType", "1").put("status", "1").put("realName", "").put("sex", "").put("email", "")
                .put("schoolName", "").put("isAuthentication", "0"));
        StandIn.get().put("users", list.toString());
        Activity login = AppDriver.logIn("13800000009", "abc123", R.id.rb_student);
        assertNotNull(AppDriver.waitFor(login));
    }

    @After
    public void restore() {
        AppDriver.forgetUser();
        StandIn.get().put("users", users);
        StandIn.get().put("studentRecords", records);
    }

    /** Fills the form, picking the school from the filtered list and June in the month picker, and submits. */
    private Activity submit(String name, String number) {
        Activity realName = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class));
        ListView schools = (ListView) realName.findViewById(R.id.listview_school);
        assertTrue(AppDriver.until(() -> schools.getAdapter() != null));
        ((EditText) realName.findViewById(R.id.edt_school)).setText("沈阳");
        // Typing must filter the list to exactly one school. performItemClick on that row runs the
        // list's click listener.
        assertEquals(1, schools.getAdapter().getCount());
        schools.performItemClick(schools.getAdapter().getView(0, null, schools), 0, 0);
        ((EditText) realName.findViewById(R.id.edt_name)).setText(name);
        ((EditText) realName.findViewById(R.id.edt_ID_number)).setText(number);
        realName.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(5);
        picker.findViewById(R.id.btnSubmit).performClick();
        realName.findViewById(R.id.btn_ok).performClick();
        return realName;
    }

    @Test
    public void theStudentHomeOffersTheVerification() {
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // one prompt, though the home checks the user on create and on resume
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.message) != null).count());
        assertEquals("您还未进行实名认证，建议您进行实名认证以便使用更多功能。",
                ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        // The negative button of this prompt opens the verification screen.
        prompt.findViewById(R.id.negativeButton).performClick();
        assertEquals(RealNameActivity.class.getName(), AppDriver.waitFor(main).getComponent().getClassName());
    }

    /**
     * Counts every prompt shown so far in the test, whether or not it is still showing.
     */
    private static long prompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.message) != null).count();
    }

    /** Once a log-in, and 不在提示 holds till the next; the student after another carries no record of the other's. */
    @Test
    public void theHomePromptsOnceALogInAndKeepsNoEarlierStudentsRecord() {
        // Logging in first as another student, then as the unverified one, checks that the first
        // student's data doesn't leak into the page address built below.
        assertNotNull(AppDriver.waitFor(AppDriver.logIn("13800000001", "abc123", R.id.rb_student)));
        Activity main = AppDriver.next(AppDriver.logIn("13800000009", "abc123", R.id.rb_student));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // After the positive button, the province view opens a web page. Its address carries the
        // phone and leaves the verification fields empty.
        HomeTabTest.click(prompt.findViewById(R.id.positiveButton));
        HomeTabTest.click(main.findViewById(R.id.province));
        String url = AppDriver.waitFor(main).getStringExtra("loadUrl");
        assertTrue(url, url.startsWith("https://survey.example/lyk_cms/?phone=13800000009&tickid="));
        assertTrue(url, url.endsWith("&name=&schoolcode=&schoolname=&bynf=&studentid="));
        // back from that page to the home
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppDriver.idle();
        assertEquals(1, prompts());

        // A new log-in shows the prompt again, making two.
        AppDriver.next(AppDriver.logIn("13800000009", "abc123", R.id.rb_student));
        assertEquals(2, prompts());
    }

    @Test
    public void matchingRecordVerifiesTheStudent() throws Exception {
        Activity realName = submit("王小红", "2020010102");
        View submit = realName.findViewById(R.id.btn_ok);
        // On success the submit button is hidden, the verified mark shows, and the name is shown
        // with a prefix.
        assertTrue(AppDriver.until(() -> submit.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, realName.findViewById(R.id.tv_renzheng).getVisibility());
        assertEquals("姓名：王小红", ((TextView) realName.findViewById(R.id.edt_name)).getText().toString());

        // The server stored the school code and a bynf made of a four-digit year followed by 06.
        // The date text is built from that same year.
        JSONObject user = new JSONArray(StandIn.get().read("users")).getJSONObject(2);
        assertEquals("1", user.getString("isAuthentication"));
        JSONObject info = user.getJSONObject("qualification");
        assertEquals("10001", info.getString("schoolcode"));
        assertTrue(info.getString("bynf").matches("\\d{4}06"));
        assertEquals("毕业时间：" + info.getString("bynf").substring(0, 4) + "年06月",
                ((TextView) realName.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void mismatchedNameShowsTheServersReason() throws Exception {
        // A name that doesn't match the record shows the server's reason, and the student stays
        // unverified.
        Activity realName = submit("李四", "2020010102");
        TextView error = (TextView) realName.findViewById(R.id.tv_error);
        assertTrue(AppDriver.until(() -> "学籍信息不符，请核对姓名和证件号".equals(error.getText().toString())));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("0", new JSONArray(StandIn.get().read("users")).getJSONObject(2).getString("isAuthentication"));
    }
}
