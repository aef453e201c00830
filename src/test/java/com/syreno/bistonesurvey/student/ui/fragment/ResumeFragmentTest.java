/*
 * Logs in as the student, switches the student main screen to its résumé tab, and reads the résumé
 * list as title-plus-time strings. addInDialog opens the add dialog, types a name and confirms it.
 * The tests check the listing from the server, that a new résumé is stored and appended with a
 * trimmed name, and that a name with symbols is refused without any change to the stored data. The
 * "resumes" key is read per test instance and written back after each test.
 */
package com.syreno.bistonesurvey.student.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** The student's résumé tab: the server's résumés listed, and a new one added through the dialog. */
@RunWith(StandInRunner.class)
public class ResumeFragmentTest {
    /**
     * Each test gets a new instance, so this holds the data as it was before that test added to
     * it.
     */
    private final String seed = StandIn.get().read("resumes");

    @After
    public void restore() {
        StandIn.get().put("resumes", seed);
    }

    /** Logs the student in through LoginActivity and opens the résumé tab of the student main. */
    private Activity resumeTab() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        // next(login) returns the activity that the login started.
        Activity main = AppDriver.next(login);
        main.findViewById(R.id.rbt_main_resume).performClick();
        // Lets pending work run after the tab click, so the fragment's views exist before a test
        // looks them up.
        AppDriver.idle();
        return main;
    }

    /** The titles and update times that the résumé list shows. */
    private static List<String> rows(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.resume_list);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so callers poll with until() until the expected count
        // has been drawn.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_resume_list_title)).getText()
                    + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_resume_list_time)).getText());
        }
        return rows;
    }

    private static void addInDialog(Activity main, String name) {
        main.findViewById(R.id.resume_tv_add).performClick();
        // The click has just opened the add dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void listsTheStudentsResumesFromTheServer() {
        Activity main = resumeTab();
        assertTrue(AppDriver.until(() -> rows(main).size() == 2));
        assertEquals("[软件开发求职简历 更新时间：2018-03-12 20:15, 测试岗位简历 更新时间：暂未更新]", rows(main).toString());
    }

    @Test
    public void addingAResumeStoresItAndListsIt() {
        Activity main = resumeTab();
        assertTrue(AppDriver.until(() -> rows(main).size() == 2));
        // Surrounding spaces are entered on purpose: the stored and listed name must come out
        // trimmed.
        addInDialog(main, "  产品经理简历 ");
        // The new résumé is appended as the third row, with no update time yet.
        assertTrue(AppDriver.until(() -> rows(main).size() == 3));
        assertEquals("产品经理简历 更新时间：暂未更新", rows(main).get(2));
        // The stored JSON carries the trimmed name, followed by isdefult "0".
        assertTrue(StandIn.get().read("resumes").contains("\"resumeName\":\"产品经理简历\",\"isdefult\":\"0\""));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("添加成功", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aNameWithSymbolsIsRefusedBeforeAnyRequest() {
        Activity main = resumeTab();
        assertTrue(AppDriver.until(() -> rows(main).size() == 2));
        addInDialog(main, "简历#1");
        // No until() is needed here, because the refusal comes before any request and only queued
        // work has to run.
        AppDriver.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("不能包含特殊符号，请重新输入", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
        // The stored résumés match the snapshot exactly, which proves that nothing was sent.
        assertEquals(seed, StandIn.get().read("resumes"));
        assertFalse(rows(main).toString().contains("简历#1"));
    }
}
