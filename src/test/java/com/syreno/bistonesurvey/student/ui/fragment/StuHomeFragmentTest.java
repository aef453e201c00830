/*
 * Drives the student side from log-in to the home tab and checks three things: the job list and
 * the details screen a tap opens, a tap on the last adapter row, and which fragment a tab shows
 * after the main screen is rebuilt. Each test logs in with the same student account through
 * AppDriver. titles reads rows through the adapter rather than the laid-out children, so rows
 * below the screen's bottom are counted too. It records each title's adapter position alongside
 * it, because rows without a title view would otherwise shift the indexes.
 */
package com.syreno.bistonesurvey.student.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;
import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInRunner;

/** The student home lists the server's open jobs, newest first; a tap opens that job's details. */
@RunWith(StandInRunner.class)
public class StuHomeFragmentTest {

    /**
     * Logs in with the student radio button chosen; AppDriver.next(login) gives the activity the
     * log-in leads to, the student main.
     */
    private static Activity studentMain() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        return AppDriver.next(login);
    }

    /** The job titles the list shows, with the adapter position of each. */
    private static List<String> titles(ListView list, List<Integer> positions) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // With no adapter set yet the loop ends at once and returns an empty list, so a polling
        // condition just stays false instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each call; rows without
            // tv_position_name, such as the trailing row the second test taps, are skipped.
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_position_name);
            if (title != null) {
                titles.add(title.getText().toString());
                // positions.get(k) is the adapter index of titles.get(k); with a titleless row at
                // index 1, the second title would map to 2.
                positions.add(i);
            }
        }
        return titles;
    }

    @Test
    public void listsTheOpenJobsNewestFirstAndOpensTheTappedOne() {
        Activity main = studentMain();
        // the verified student's school in the title bar
        assertEquals("沈阳示范大学", ((TextView) main.findViewById(R.id.txt_title_bar_school_name)).getText().toString());
        ListView list = (ListView) main.findViewById(R.id.lv);
        List<Integer> positions = new ArrayList<>();
        // The polled call gets a throwaway list so that positions is filled only once, on the next
        // line; passing positions here would pile up entries on every poll.
        AppDriver.until(() -> titles(list, new ArrayList<>()).size() == 12);
        List<String> titles = titles(list, positions);
        // One title appears twice, so the indexOf below resolves to its first occurrence.
        assertEquals(Arrays.asList("客户经理", "英语培训讲师（兼职）", "Java开发工程师（北京研发中心）", "客户经理"),
                titles.subList(0, 4));
        assertEquals(12, titles.size());

        // Maps the title's index in titles to its adapter position before building and clicking
        // that row.
        int at = positions.get(titles.indexOf("英语培训讲师（兼职）"));
        View row = list.getAdapter().getView(at, null, list);
        list.performItemClick(row, at, list.getAdapter().getItemId(at));
        // The intent the main screen started after the click; AppDriver.waitFor returns it, and
        // the assertion fails if none came.
        Intent intent = AppDriver.waitFor(main);
        assertNotNull(intent);
        assertEquals(PositionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("normal", intent.getStringExtra("TAG"));
        assertEquals("211", intent.getStringExtra("job_id"));
        Activity details = AppDriver.start(intent);
        TextView title = (TextView) details.findViewById(R.id.tv_position_tilte);
        // The details screen fills its title after it starts, so the test waits for it before
        // checking the title and company.
        AppDriver.until(() -> "英语培训讲师（兼职）".equals(title.getText().toString()));
        assertEquals("英语培训讲师（兼职）", title.getText().toString());
        assertEquals("辽宁启明教育科技有限公司",
                ((TextView) details.findViewById(R.id.tv_position_company_name)).getText().toString());
    }

    @Test
    public void aTapOnTheFooterBelowTheJobsOpensNothing() {
        Activity main = studentMain();
        ListView list = (ListView) main.findViewById(R.id.lv);
        AppDriver.until(() -> titles(list, new ArrayList<>()).size() == 12);
        // Selects the last adapter position so it scrolls into view; idle lets layout run, so the
        // last laid-out child is that final row.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppDriver.idle();
        assertTrue(list.getChildAt(list.getChildCount() - 1).isShown());
        HomeTabTest.clickRow(list, list.getAdapter().getCount() - 1);
        assertFalse(main.isFinishing());
        // No activity started and main not finishing: the tap on the row after the jobs was
        // ignored.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void afterTheMainScreenIsRebuiltATabShowsItsPageAlone() {
        // Builds the student main directly from the intent the log-in produced, so the test holds
        // its ActivityController and can rebuild it.
        Intent intent = AppDriver.waitFor(AppDriver.logIn("13800000001", "abc123", R.id.rb_student));
        ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup();
        AppDriver.idle();
        MainFragmentActivity main = AppDriver.rebuild(screen);
        HomeTabTest.click(main, R.id.rbt_main_jobfair);
        // Exactly one fragment should be reported as shown after the tab tap; fragments restored
        // by the rebuild must not stay visible under it.
        assertEquals("[StuFairFragment]", AppDriver.shownFragments(main).toString());
    }
}
