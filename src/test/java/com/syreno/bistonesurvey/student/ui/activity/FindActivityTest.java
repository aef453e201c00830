/*
 * Checks the job search screens for a student who logs in before each test. searchBySalary sets
 * the salary wheel through its dialog, searches, and returns the result screen that starts. titles
 * reads job names by asking the adapter to build each row. The two tests that alter the stored
 * positions or delay the list request through the standin.late property undo that in finally.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** The job search: the conditions picked on FindActivity give the matching jobs on FindResultActivity. */
@RunWith(StandInRunner.class)
public class FindActivityTest {

    @Before
    public void logIn() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row is built with a null convertView and rows without a name view are skipped. A
        // null adapter gives an empty list, so until can poll before the list is filled.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_position_name);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Picks 5000-8000元 as the salary, searches, and returns the result screen. */
    private static Activity searchBySalary() {
        Activity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        find.findViewById(R.id.find_salary_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(4);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("5000-8000元", ((TextView) find.findViewById(R.id.find_salary)).getText().toString());

        find.findViewById(R.id.btn_find).performClick();
        return AppDriver.next(find);
    }

    @Test
    public void aPickedSalaryListsTheJobsPayingIt() {
        Activity result = searchBySalary();
        assertTrue(String.valueOf(result), result instanceof FindResultActivity);
        assertEquals("5000-8000元", ((TextView) result.findViewById(R.id.tv_find)).getText().toString());
        ListView list = (ListView) result.findViewById(R.id.lv_find_result);
        // The result of until is not checked here. The equality below fails anyway if the titles
        // never arrive, and it also fixes their order as served.
        AppDriver.until(() -> !titles(list).isEmpty());
        assertEquals(Arrays.asList("客户经理", "自动化测试工程师", "中学语文教师", "Java开发工程师"), titles(list));
    }

    @Test
    public void pullingTheResultsDownFetchesThemAgain() {
        Activity result = searchBySalary();
        ListView list = (ListView) result.findViewById(R.id.lv_find_result);
        assertTrue(AppDriver.until(() -> titles(list).size() == 4));

        // a job that the server gains meanwhile shows after the pull
        String seed = StandIn.get().read("positions");
        JsonArray positions = JsonParser.parseString(seed).getAsJsonArray();
        // The job at index 9 is deep-copied so the new job keeps its other fields. As the test
        // expects, it then still matches the salary searched, and only its id and title differ.
        JsonObject job = positions.get(9).getAsJsonObject().deepCopy();
        job.addProperty("job_id", "299");
        job.addProperty("title", "中学数学教师");
        positions.add(job);
        StandIn.get().put("positions", positions.toString());
        try {
            // A downward drag on the list starts a refresh that fetches the results again.
            HomeTabTest.drag(list, 100, 10, 300, 600, 600);
            assertTrue(AppDriver.until(() -> titles(list).contains("中学数学教师")));
        } finally {
            // Restored even when the assertion fails, so later tests see the original positions.
            StandIn.get().put("positions", seed);
        }
    }

    @Test
    public void aLoadingCancelledWithTheBackKeyLeavesTheNextLoadingShown() {
        // Delays the list request so the loading dialog is still up when back is pressed.
        System.setProperty("standin.late", "/enterprise/seekPositionList");
        try {
            Activity result = searchBySalary();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Back dismisses the dialog, but the late answer still fills the list. The next
            // refresh must show a loading dialog again.
            loading.onBackPressed();
            ListView list = (ListView) result.findViewById(R.id.lv_find_result);
            assertTrue(AppDriver.until(() -> titles(list).size() == 4));
            HomeTabTest.drag(list, 100, 10, 300, 600, 600);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("standin.late");
        }
    }

    @Test
    public void theMajorPickerOffersTheAppsMajors() {
        Activity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        find.findViewById(R.id.find_major_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("工学/软件工程", ((TextView) find.findViewById(R.id.find_major)).getText().toString());
    }

    /** The first wheel holds the categories only; a search by a major alone leaves no history row. */
    @Test
    public void aMajorAloneIsPickedAndSearchedAndTheSearchOpensAgain() {
        Activity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        assertTrue(find.findViewById(R.id.find_major_rl).isShown());
        find.findViewById(R.id.find_major_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView categories = (WheelView) picker.findViewById(R.id.options1);
        // The first wheel lists five categories. Index 4, with the second wheel left as it is,
        // gives the major asserted below.
        assertEquals(5, categories.getItemsCount());
        categories.setCurrentItem(4);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("文学/汉语言文学", ((TextView) find.findViewById(R.id.find_major)).getText().toString());

        find.findViewById(R.id.btn_find).performClick();
        assertTrue(AppDriver.next(find) instanceof FindResultActivity);
        Activity again = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        // A fresh search screen shows no history rows after a search by a major alone.
        assertEquals(0, ((ListView) again.findViewById(R.id.find_record_lv)).getAdapter().getCount());
    }

    @Test
    public void noConditionIsRefusedBeforeAnySearch() {
        Activity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FindActivity.class));
        // With nothing picked, the search is refused by a toast and no screen is started.
        find.findViewById(R.id.btn_find).performClick();
        assertEquals("条件不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());
    }
}
