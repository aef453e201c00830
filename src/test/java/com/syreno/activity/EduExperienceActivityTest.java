/*
 * The résumé's stored education record is read when the test object is made and written back after
 * the test, so the changes made here do not reach other tests. Helpers set a month through the
 * date dialog, choose from list dialogs and open a row in edit mode; the test adds an education,
 * changes its degree and deletes it, checking the list rows and the stored record each time.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.syreno.R;
import com.syreno.bistonesurvey.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The education list of the student's résumé: an education added with the pickers, changed and
 * deleted, the list following each time, on the same résumé as the current app's screens.
 */
@RunWith(StandInRunner.class)
public class EduExperienceActivityTest {
    /**
     * Read when the test object is created, before the test changes anything.
     */
    private final String seed = StandIn.get().read("resumeEducations");

    @After
    public void restore() {
        StandIn.get().put("resumeEducations", seed);
    }

    private static void month(Activity form, int layout, int year, int month) {
        form.findViewById(layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 8 is September and 5 is June, which is why the
        // record holds "2018-09-01" and "2021-06-01"; the day is always 1.
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's callback finish before the next step touches the form.
        AppDriver.idle();
    }

    private static void pick(Activity form, int layout, int index) {
        form.findViewById(layout).performClick();
        // Clicks the item at that zero-based index in the latest list dialog: 8 is its ninth item.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
    }

    /** Opens the list's row, saves or deletes it in its form (in edit mode), and returns to the list. */
    private static Activity open(Activity list, int row) {
        ListView degrees = (ListView) list.findViewById(R.id.degree_list);
        degrees.performItemClick(null, row, row);
        Activity form = Screens.opened(list);
        // Waits until the form has loaded the row's college, then taps the title's right button to
        // switch it to edit mode.
        assertTrue(AppDriver.until(() -> ((EditText) form.findViewById(R.id.college_edit)).getText().length() > 0));
        form.findViewById(R.id.nav_right_text_button).performClick();
        return form;
    }

    @Test
    public void addChangeAndDeleteAnEducation() {
        Screens.student();
        Activity list = Screens.start(EduExperienceActivity.class);
        ListView degrees = (ListView) list.findViewById(R.id.degree_list);
        // The seeded résumé begins with one education, shown as school, two spaces, degree.
        assertTrue(AppDriver.until(() -> Screens.rows(degrees).equals("武汉大学  本科")));

        list.findViewById(R.id.add_degree_btn).performClick();
        Activity form = Screens.opened(list);
        month(form, R.id.start_time_layout, 2018, 8);
        month(form, R.id.end_time_layout, 2021, 5);
        pick(form, R.id.edu_school_layout, 8); // 南京大学 (9)
        pick(form, R.id.major_layout, 5); // 软件工程 (102)
        pick(form, R.id.degree_layout, 2); // 硕士 (3)
        form.findViewById(R.id.save_btn).performClick();
        // Dates, school, major and degree are not enough: saving without a college is refused with
        // this toast.
        assertEquals("院系不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.college_edit)).setText("软件学院");
        form.findViewById(R.id.save_btn).performClick();
        // A successful save finishes the form; going back lets the list reload.
        assertTrue(AppDriver.until(form::isFinishing));
        Screens.back(list, form);
        assertTrue(AppDriver.until(() -> Screens.rows(degrees).equals("武汉大学  本科,南京大学  硕士")));
        // the current app's résumé holds it too
        assertTrue(StandIn.get().read("resumeEducations").contains(
                "\"school_id\":\"9\",\"major_id\":\"102\",\"education_id\":\"3\",\"start_time\":\"2018-09-01\",\"end_time\":\"2021-06-01\""));

        // Row 1 is the newly added education, below the seeded one.
        Activity change = open(list, 1);
        pick(change, R.id.degree_layout, 3); // 博士 (4)
        change.findViewById(R.id.save_btn).performClick();
        assertTrue(AppDriver.until(change::isFinishing));
        Screens.back(list, change);
        assertTrue(AppDriver.until(() -> Screens.rows(degrees).equals("武汉大学  本科,南京大学  博士")));

        // Deleting the added row leaves only the seeded education.
        Activity delete = open(list, 1);
        delete.findViewById(R.id.delete_btn).performClick();
        assertTrue(AppDriver.until(delete::isFinishing));
        Screens.back(list, delete);
        assertTrue(AppDriver.until(() -> Screens.rows(degrees).equals("武汉大学  本科")));
    }
}
