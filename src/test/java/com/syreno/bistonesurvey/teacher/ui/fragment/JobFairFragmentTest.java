/*
 * Logs in as staff, opens the job-fair tab and checks each list by its data-row count and titles.
 * rows subtracts header and footer views and reports -1 for the single "no data" row, so a wait
 * for a count is not satisfied by the empty state. The first test follows a social fair and checks
 * the stored fairs record. The second re-chooses the follows tab and opens a followed fair. The
 * fairs seed is snapshotted per instance and restored after each test, because following changes
 * it.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.MainActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.StuFairDetailActivity;
import com.syreno.bistonesurvey.teacher.ui.activity.JobFairDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.StandInRunner;

/** The staff job-fair tab: its own school's fairs, the social and online fairs, following one. */
@RunWith(StandInRunner.class)
public class JobFairFragmentTest {
    private final String seed = StandIn.get().read("fairs");

    @After
    public void restore() {
        StandIn.get().put("fairs", seed);
    }

    private Activity fairTab() {
        Activity login = AppDriver.logIn("13900000003", "abc123", R.id.rb_teacher);
        Activity main = AppDriver.next(login);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        main.findViewById(R.id.rbt_main_jobfair).performClick();
        // Lets the tab switch and its first load settle before the list is read.
        AppDriver.idle();
        return main;
    }

    /** The data rows the list shows, or -1 while it shows its "no data" row. */
    private static int rows(ListView list) {
        // Adapter count minus headers and footers; one header, two fairs and one footer give 4 - 1
        // - 1 = 2.
        int n = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // A single row without tv_title is the empty placeholder, reported as -1 so it is not
        // taken for one fair.
        return n == 1 && list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_title) == null ? -1 : n;
    }

    private static String title(ListView list, int row) {
        // Data row 0 sits after any header views, so the row is offset by the header count.
        int at = list.getHeaderViewsCount() + row;
        return ((TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** What the app's latest pop-up message says; null when none has been shown. */
    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString();
    }

    private static JsonObject followers(String fairId) {
        // Reads the current stored fairs, not the seed field, so changes made during the test
        // show; an unknown id fails with that id.
        for (JsonElement e : JsonParser.parseString(StandIn.get().read("fairs")).getAsJsonArray()) {
            if (fairId.equals(e.getAsJsonObject().get("jobFairId").getAsString())) {
                return e.getAsJsonObject().getAsJsonObject("followers");
            }
        }
        throw new AssertionError(fairId);
    }

    @Test
    public void listsTheFairsAndFollowsASocialOne() {
        Activity main = fairTab();
        ListView list = (ListView) main.findViewById(R.id.jobfairptr);
        // 本校: the campus fairs of the staff member's own school
        assertTrue(AppDriver.until(() -> rows(list) == 1));
        assertEquals("沈阳示范大学2027届毕业生冬季校园双选会", title(list, 0));

        ((RadioButton) main.findViewById(R.id.jobfair_menu_society)).setChecked(true);
        assertTrue(AppDriver.until(() -> rows(list) == 2));
        assertEquals("2027届辽宁高校毕业生网络招聘月", title(list, 0));
        assertEquals("沈阳市2026年冬季人才交流大会", title(list, 1));

        int at = list.getHeaderViewsCount();
        // The first data row is clicked, passing its adapter position as both position and id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Activity detail = AppDriver.next(main);
        assertTrue(String.valueOf(detail), detail instanceof JobFairDetailsActivity);
        TextView title = (TextView) detail.findViewById(R.id.tv_job_title);
        assertTrue(AppDriver.until(() -> "2027届辽宁高校毕业生网络招聘月".equals(title.getText().toString())));
        assertEquals("时间：2026-12-10 00:00—2026-12-31 23:59",
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());

        detail.findViewById(R.id.img_care).performClick();
        // The follow result appears as a pop-up, read from the application's latest PopupWindow.
        assertTrue(AppDriver.until(() -> "关注成功".equals(popupText())));
        // After following, the stored followers object of fair 302 maps key 3001 to "2".
        assertEquals("2", followers("302").get("3001").getAsString());
    }

    @Test
    public void aFollowedFairOpensWhenTheFollowsTabIsChosenAgain() {
        Activity main = fairTab();
        ListView list = (ListView) main.findViewById(R.id.jobfairptr);
        // Goes to follows, then its enterprise sub-tab, leaves for the school tab and returns to
        // follows; the followed fair must be listed again.
        HomeTabTest.click(main, R.id.jobfair_menu_attention);
        HomeTabTest.click(main, R.id.attention_enterprise);
        HomeTabTest.click(main, R.id.jobfair_menu_school);
        HomeTabTest.click(main, R.id.jobfair_menu_attention);
        assertTrue(AppDriver.until(() -> rows(list) == 1));
        assertEquals("沈阳示范大学2027届毕业生冬季校园双选会", title(list, 0));

        int at = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Activity detail = AppDriver.next(main);
        // A fair opened from the follows tab goes to StuFairDetailActivity, unlike the
        // JobFairDetailsActivity opened from the social list.
        assertTrue(String.valueOf(detail), detail instanceof StuFairDetailActivity);
        assertEquals("301", detail.getIntent().getStringExtra("job_fair_id"));
    }
}
