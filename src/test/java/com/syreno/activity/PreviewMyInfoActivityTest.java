/*
 * Checks that the résumé preview screen shows the seeded student's résumé once it has loaded.
 * Screens.student stores a logged-in user, and Screens.start opens the preview. AppDriver.until
 * polls the main looper until the asynchronously loaded fields appear, and then the text and list
 * rows are read directly. Finally the window is drawn into a bitmap to check that the edit button
 * in the title bar is actually painted.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.bistonesurvey.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInRunner;

/** The résumé preview shows each part of the student's résumé as the stand-in holds it. */
@RunWith(StandInRunner.class)
public class PreviewMyInfoActivityTest {

    /**
     * Casts the found view, so the id must name a TextView or a subclass of it.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * NATIVE graphics lets AppDriver.drawn produce real pixels; without it the pixel comparison at
     * the end has nothing to compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPartShowsTheResume() {
        Screens.student();
        Activity preview = Screens.start(PreviewMyInfoActivity.class);
        // The name is the first field to wait on; once it matches, the other text fields are read
        // without waiting.
        assertTrue(AppDriver.until(() -> text(preview, R.id.tv_name).equals("张晓明")));
        assertEquals("性别：女", text(preview, R.id.tv_gender));
        assertEquals("出生日期：1996-05-01", text(preview, R.id.tv_birthday));
        assertEquals("邮箱：zhangxm@example.com", text(preview, R.id.tv_email));
        ListView skills = (ListView) preview.findViewById(R.id.lv_skill);
        // Screens.rows joins the row titles with ",", so four parts means four skill rows, as long
        // as no title itself contains a comma.
        assertTrue(AppDriver.until(() -> Screens.rows(skills).split(",").length == 4));
        assertTrue(Screens.rows(skills).contains("大学英语六级证书"));
        assertTrue(Screens.rows(skills).contains("校级一等奖学金"));
        assertEquals("武汉大学  本科", Screens.rows((ListView) preview.findViewById(R.id.lv_education)));
        assertEquals("武汉星辰软件有限公司  Java开发实习生", Screens.rows((ListView) preview.findViewById(R.id.lv_experience)));
        assertTrue(text(preview, R.id.tv_job_status).startsWith("求职意向："));
        assertTrue(text(preview, R.id.tv_expected_salary).startsWith("期望薪资："));
        // the edit button shows on the title bar
        View edit = preview.findViewById(R.id.btn_save);
        assertTrue(edit.isShown());
        Bitmap drawn = AppDriver.drawn(preview);
        // A uniform fill would give the same colour at the centre and at (1, 1); a difference
        // shows that a label or icon is drawn inside the button.
        assertTrue(Screens.pixel(drawn, edit, edit.getWidth() / 2, edit.getHeight() / 2) != Screens.pixel(drawn, edit, 1, 1));
    }
}
