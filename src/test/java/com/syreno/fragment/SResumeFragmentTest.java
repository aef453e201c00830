/*
 * Walks one long flow that starts with a student log-in. It opens the résumé tab and checks the
 * name, the major, two labels and the value. Then it opens, from the same main activity in turn,
 * the badges, the QR code, the résumé editor and job matching. It seeds "resumeLabels" and changes
 * "resumeBaseInfo" in StandIn, so both are captured per instance and written back after the test.
 */
package com.syreno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.login.LoginActivityTest;
import com.syreno.bistonesurvey.resume.MyBadgeActivity;
import com.syreno.bistonesurvey.student.ui.activity.MyResumeActivity;
import com.syreno.bistonesurvey.student.ui.activity.assessment.JobMatchingActivity;
import com.zxing.activity.ResumeOfCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The older generation's (B) résumé tab: the user's details and labels, the badges, the résumé's
 * QR code, the résumé itself and the appraisal entry.
 */
@RunWith(StandInRunner.class)
public class SResumeFragmentTest {
    private final String labels = StandIn.get().read("resumeLabels");
    private final String baseInfo = StandIn.get().read("resumeBaseInfo");

    @After
    public void restore() {
        StandIn.get().put("resumeLabels", labels);
        StandIn.get().put("resumeBaseInfo", baseInfo);
    }

    @Test
    public void theResumeTabShowsTheUserAndLeadsToBadgesCodeResumeAndAppraisal() throws Exception {
        // The key 401 is the résumé id, the same id that appears later in the QR text and the rid
        // extra. It maps to two label ids.
        StandIn.get().put("resumeLabels", "{\"401\": [4, 7]}"); // Java, 篮球
        AppDriver.forgetUser();
        // The logIn used here is a static helper of the LoginActivityTest in the login package,
        // not the ui one, and it takes an Intent.
        Activity main = AppDriver.next(LoginActivityTest.logIn(new Intent(), "13800000001", "abc123"));
        HomeTabTest.click(main, R.id.img_main_resume);
        TextView name = (TextView) main.findViewById(R.id.tv_resume_name);
        // Details load later, so the test waits for the name. Once the name is in, the major is
        // read without waiting.
        assertTrue(AppDriver.until(() -> "张晓明".equals(name.getText().toString())));
        assertEquals("计算机科学与技术", ((TextView) main.findViewById(R.id.tv_resume_major)).getText().toString());
        ViewGroup labels = (ViewGroup) main.findViewById(R.id.gdv_resume_lable);
        // Two children, one for each label id seeded above.
        assertTrue(AppDriver.until(() -> labels.getChildCount() == 2));
        assertEquals("30", ((TextView) main.findViewById(R.id.rtv_resume_value)).getText().toString());

        HomeTabTest.click(main, R.id.ly_resume_badge);
        Activity badges = AppDriver.next(main);
        assertTrue(String.valueOf(badges), badges instanceof MyBadgeActivity);
        TextView second = (TextView) badges.findViewById(R.id.tv_cp_key);
        // The badges load later. The test waits on one badge's text and then reads the other at
        // once.
        assertTrue(AppDriver.until(() -> "未获得".equals(second.getText().toString())));
        assertEquals("已获得", ((TextView) badges.findViewById(R.id.tv_sx_key)).getText().toString());
        assertTrue(HomeTabTest.shows(badges, "我的徽章") && HomeTabTest.shows(badges, "测评达人"));
        HomeTabTest.click(badges, R.id.img_title_left);
        // The title's left button finishes the badges screen.
        assertTrue(badges.isFinishing());

        HomeTabTest.click(main, R.id.ly_resume_code);
        Activity code = AppDriver.next(main);
        assertTrue(String.valueOf(code), code instanceof ResumeOfCodeActivity);
        // The test decodes the bitmap's ARGB pixels with ZXing's QRCodeReader, so it checks the
        // encoded text rather than the image.
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.image_resume_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("EZZ_RES:401", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        HomeTabTest.click(main, R.id.img_resume_edit_base);
        Activity resume = AppDriver.next(main);
        assertTrue(String.valueOf(resume), resume instanceof MyResumeActivity);
        // The résumé opens with rid 401, the same id the labels and the QR code carry.
        assertEquals("401", resume.getIntent().getStringExtra("rid"));
        TextView person = (TextView) resume.findViewById(R.id.tv_name); // B's user, with no current log-in
        assertTrue(AppDriver.until(() -> person.isShown() && "张晓明".equals(person.getText().toString())));
        HomeTabTest.click(resume, R.id.img_edit_base);
        Activity edit = AppDriver.next(resume);
        ((EditText) edit.findViewById(R.id.edt_name)).setText("张晓红");
        HomeTabTest.click(edit, R.id.imgSubmit); // 保存, under the info id that B's résumé was opened with
        // Saving under the info id the résumé was opened with updates both the shown name and the
        // stored "resumeBaseInfo".
        assertTrue(AppDriver.until(() -> "张晓红".equals(person.getText().toString())));
        assertTrue(StandIn.get().read("resumeBaseInfo").contains("\"real_name\":\"张晓红\""));
        HomeTabTest.click(main, R.id.btn_position_matching);
        // Only the target class of the intent started from main is checked.
        assertEquals(JobMatchingActivity.class.getName(), AppDriver.waitFor(main).getComponent().getClassName());
    }
}
