package com.syreno.bistonesurvey.student.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MainFragmentActivity;
import com.syreno.bistonesurvey.student.ui.activity.MapDetailActivity;
import com.syreno.bistonesurvey.student.ui.activity.NearFairActivity;
import com.syreno.bistonesurvey.student.ui.activity.StuFairDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.StandInRunner;

/** The student's job-fair tab: the school fairs from the server, one fair's companies, following it. */
@RunWith(StandInRunner.class)
public class StuFairFragmentTest {
    /**
     * Read when the instance is built, so restore() can undo what addCompanies, addPositions and
     * aFollowedFairIsUnfollowed store.
     */
    private final String seed = StandIn.get().read("fairs");
    private final String positions = StandIn.get().read("positions");
    private final String companies = StandIn.get().read("companies");

    @After
    public void restore() {
        StandIn.get().put("fairs", seed);
        StandIn.get().put("positions", positions);
        StandIn.get().put("companies", companies);
        // standin.late is a system property, so it outlives the test unless cleared here.
        System.clearProperty("standin.late");
    }

    private Activity fairTab() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        Activity main = AppDriver.next(login);
        // The message names the activity that opened when it is not the student main.
        assertTrue(String.valueOf(main), main instanceof MainFragmentActivity);
        main.findViewById(R.id.rbt_main_jobfair).performClick();
        AppDriver.idle();
        return main;
    }

    /** The text of a view in the list's row {@code row} (0 = first data row), as the list draws it. */
    private static String rowText(ListView list, int row, int id) {
        // Header views come first among adapter positions, so data row 0 sits at
        // getHeaderViewsCount().
        int at = list.getHeaderViewsCount() + row;
        // getView with no view to reuse builds the row afresh, so rows off screen can be read too.
        return ((TextView) list.getAdapter().getView(at, null, list).findViewById(id)).getText().toString();
    }

    private static JsonObject fair(String id) {
        for (JsonElement e : JsonParser.parseString(StandIn.get().read("fairs")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("jobFairId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // No fair with that id in the store fails the test, with the id as the message.
        throw new AssertionError(id);
    }

    /** Opens the school fair in the given row, as a tap on the tab's list does. */
    private static StuFairDetailActivity open(Activity main, ListView list, int row) {
        int at = list.getHeaderViewsCount() + row;
        // The adapter position is passed both as position and as id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Activity detail = AppDriver.next(main);
        assertTrue(String.valueOf(detail), detail instanceof StuFairDetailActivity);
        return (StuFairDetailActivity) detail;
    }

    /** Opens the second school fair of the fair tab (301), as a tap on its row does. */
    private StuFairDetailActivity schoolFair() {
        Activity main = fairTab();
        ListView list = (ListView) main.findViewById(R.id.stufair_listview);
        assertTrue(AppDriver.until(() -> listed(list, 2)));
        return open(main, list, 1);
    }

    private static boolean listed(ListView list, int rows) {
        // A non-empty title is required as well as the count, so that row 0 holds a loaded fair.
        return dataRows(list) == rows
                && !rowText(list, 0, R.id.tv_title).isEmpty();
    }

    @Test
    public void listsTheSchoolFairsOpensOneWithItsCompaniesAndFollowsIt() {
        Activity main = fairTab();
        ListView list = (ListView) main.findViewById(R.id.stufair_listview);
        // the campus fairs, latest first, with their student followers
        assertTrue(AppDriver.until(() -> listed(list, 2)));
        assertEquals("辽宁理工学院2027届毕业生春季供需见面会", rowText(list, 0, R.id.tv_title));
        assertEquals("沈阳示范大学2027届毕业生冬季校园双选会", rowText(list, 1, R.id.tv_title));
        // The list shows the follower count alone; the detail shows the same count as "3人关注".
        assertEquals("3", rowText(list, 1, R.id.tv_care_value));

        Activity detail = open(main, list, 1);
        TextView care = (TextView) detail.findViewById(R.id.tv_care_value);
        assertTrue(AppDriver.until(() -> "3人关注".equals(care.getText().toString())));
        assertEquals("沈阳示范大学2027届毕业生冬季校园双选会",
                ((TextView) detail.findViewById(R.id.tv_fair_title)).getText().toString());
        assertEquals("参会企业：4家", ((TextView) detail.findViewById(R.id.tv_fair_ent_count)).getText().toString());
        ListView companies = (ListView) detail.findViewById(R.id.lv);
        assertEquals("沈阳数码科技有限公司", rowText(companies, 0, R.id.tv_name));
        assertEquals("辽宁启明教育科技有限公司", rowText(companies, 3, R.id.tv_name));

        detail.findViewById(R.id.img_care).performClick();
        assertTrue(AppDriver.until(() -> "4人关注".equals(care.getText().toString())));
        // The follow is stored in fair 301's followers under key 1001 with value "1".
        assertEquals("1", fair("301").getAsJsonObject("followers").get("1001").getAsString());
    }

    @Test
    public void theFairsPositionsTabListsItsPositions() {
        Activity detail = schoolFair();
        View tab = detail.findViewById(R.id.rbt_position);
        assertTrue(tab.isShown());
        tab.performClick();
        ListView positions = (ListView) detail.findViewById(R.id.lv);
        // the list draws its rows on the next layout, after the empty row it showed while loading
        assertTrue(AppDriver.until(() -> positions.getChildAt(positions.getHeaderViewsCount()) != null
                && positions.getChildAt(positions.getHeaderViewsCount()).findViewById(R.id.tv_position_name) != null));
        TextView first = (TextView) positions.getChildAt(positions.getHeaderViewsCount()).findViewById(R.id.tv_position_name);
        assertFalse(first.getText().toString().isEmpty());
    }

    @Test
    public void aLatePositionsAnswerLeavesTheCompaniesTabItsCompanies() {
        Activity detail = schoolFair();
        TextView care = (TextView) detail.findViewById(R.id.tv_care_value);
        assertTrue(AppDriver.until(() -> "3人关注".equals(care.getText().toString())));
        ListView rows = (ListView) detail.findViewById(R.id.lv);
        detail.findViewById(R.id.rbt_position).performClick();
        // Taken while the positions tab is showing, so the later check sees the positions' answer
        // land in their own adapter.
        Adapter positions = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // back to 参会企业 before the positions' answer comes: the main looper has not run since they were asked for
        assertTrue(detail.findViewById(R.id.rbt_ent).isShown());
        detail.findViewById(R.id.rbt_ent).performClick();
        // Once the positions' answer has filled its adapter, the list must still show the
        // companies.
        assertTrue(AppDriver.until(() -> positions.getView(0, null, rows).findViewById(R.id.tv_position_name) != null));
        assertEquals("沈阳数码科技有限公司", rowText(rows, 0, R.id.tv_name));
    }

    @Test
    public void aLateCompaniesAnswerLeavesThePositionsTabItsNextPage() {
        addPositions(14); // 301's four companies offer 11 positions: 25 make two pages
        System.setProperty("standin.late", "/jobFair/jobFariDetailsEnt/"); // the fair's companies answer late
        Activity detail = schoolFair();
        TextView care = (TextView) detail.findViewById(R.id.tv_care_value);
        ListView rows = (ListView) detail.findViewById(R.id.lv);
        assertTrue(detail.findViewById(R.id.rbt_position).isShown());
        detail.findViewById(R.id.rbt_position).performClick();
        // The first positions page holds 20 rows.
        assertTrue(AppDriver.until(() -> dataRows(rows) == 20));
        // Checked right after page 1: page 1 came before the companies' answer.
        assertFalse("3人关注".equals(care.getText().toString())); // the companies' answer is still to come
        assertTrue(AppDriver.until(() -> "3人关注".equals(care.getText().toString())));
        // the user drags the positions up to their end: page 2 comes
        dragToEnd(rows);
        // 25 = page 1's 20 plus page 2's 5.
        assertTrue(AppDriver.until(() -> dataRows(rows) == 25));
    }

    @Test
    public void anAnswerEndsTheLoadOfItsOwnTabOnly() {
        addPositions(36); // with 301's 11 positions, 47 make pages of 20, 20 and 7
        System.setProperty("standin.late", "/jobFair/jobFariDetailsEnt/"); // the fair's companies answer late
        Activity detail = schoolFair();
        TextView care = (TextView) detail.findViewById(R.id.tv_care_value);
        ListView rows = (ListView) detail.findViewById(R.id.lv);
        HomeTabTest.click(detail, R.id.rbt_position);
        assertTrue(AppDriver.until(() -> dataRows(rows) == 20));
        System.setProperty("standin.late", "/jobFair/jobFairDetailsPost/"); // page 2 comes after the companies
        dragToEnd(rows);
        assertFalse("3人关注".equals(care.getText().toString()));
        assertTrue(AppDriver.until(() -> "3人关注".equals(care.getText().toString())));
        // page 2 is still on its way: the list still loads it, and a further drag asks for nothing more
        assertTrue(HomeTabTest.shows(detail, "加载更多..."));
        System.clearProperty("standin.late");
        drag(rows);
        assertTrue(AppDriver.until(() -> dataRows(rows) >= 40));
        // Exactly 40: the drag made while page 2 was on its way asked for no further page.
        assertEquals(40, dataRows(rows));
        // Row 20 is the first of page 2: after the 11 seed positions the added names start at
        // 加开职位12, so index 20 is 加开职位21.
        assertEquals("加开职位21", rowText(rows, 20, R.id.tv_position_name));

        // page 3 is on its way when the user goes to 参会企业: that tab loads as it would with nothing on its way
        System.setProperty("standin.late", "/jobFair/jobFairDetailsPost/");
        dragToEnd(rows);
        assertTrue(HomeTabTest.shows(detail, "加载更多..."));
        HomeTabTest.click(detail, R.id.rbt_ent);
        dragToEnd(rows);
        // Four companies fit one page, so a drag on this tab shows 加载更多 only if the positions'
        // load carried over.
        assertFalse(HomeTabTest.shows(detail, "加载更多..."));
    }

    @Test
    public void theCompaniesTabGoesOnFromItsOwnRowsAfterASwitchOfTabs() {
        addCompanies(41); // with 301's four, 45 make pages of 20, 20 and 5
        Activity detail = schoolFair();
        ListView rows = (ListView) detail.findViewById(R.id.lv);
        // The first companies page holds 20 rows.
        assertTrue(AppDriver.until(() -> dataRows(rows) == 20));
        System.setProperty("standin.late", "/jobFair/jobFariDetailsEnt/"); // page 2 comes after the drag's end
        dragToEnd(rows);
        assertTrue(AppDriver.until(() -> dataRows(rows) == 40));
        System.clearProperty("standin.late");
        // Switching away and back must keep the 40 rows and which page comes next.
        HomeTabTest.click(detail, R.id.rbt_position);
        HomeTabTest.click(detail, R.id.rbt_ent);
        dragToEnd(rows);
        assertTrue(AppDriver.until(() -> dataRows(rows) >= 45));
        // Exactly 45: the drag asked for page 3, not page 2 again.
        assertEquals(45, dataRows(rows));
        // With four seed companies first and the added names starting at 5, index i holds
        // 加开企业(i+1): 40 is 加开企业41.
        assertEquals("加开企业41", rowText(rows, 40, R.id.tv_name));
        assertEquals("加开企业45", rowText(rows, 44, R.id.tv_name));
    }

    @Test
    public void aPageAskedTwiceIsAddedOnce() {
        addCompanies(21); // with 301's four, 25 make pages of 20 and 5
        System.setProperty("standin.late", "/jobFair/jobFariDetailsEnt/");
        Activity detail = schoolFair();
        ListView rows = (ListView) detail.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> dataRows(rows) == 20));
        // Asks for page 2, which answers late.
        dragToEnd(rows);
        // page 2 is on its way when a switch of tabs ends the load: a drag asks for page 2 again
        HomeTabTest.click(detail, R.id.rbt_position);
        HomeTabTest.click(detail, R.id.rbt_ent);
        // Asks for page 2 a second time.
        dragToEnd(rows);
        assertTrue(AppDriver.until(() -> dataRows(rows) >= 25));
        long end = System.currentTimeMillis() + 3500; // the second answer comes
        assertTrue(AppDriver.until(() -> System.currentTimeMillis() > end));
        // 25, not 30: page 2's second answer adds no rows.
        assertEquals(25, dataRows(rows));
    }

    /** Adds companies to fair 301, named 加开企业5, 加开企业6, ... after its four. */
    private void addCompanies(int count) {
        JsonArray all = JsonParser.parseString(companies).getAsJsonArray();
        JsonArray fairs = JsonParser.parseString(seed).getAsJsonArray();
        for (JsonElement fair : fairs) {
            if (fair.getAsJsonObject().get("jobFairId").getAsString().equals("301")) {
                for (int i = 0; i < count; i++) {
                    // Each added company copies the first seed company and changes only ent_id and
                    // company_name.
                    JsonObject company = all.get(0).getAsJsonObject().deepCopy();
                    company.addProperty("ent_id", String.valueOf(900 + i));
                    company.addProperty("company_name", "加开企业" + (5 + i));
                    all.add(company);
                    // The fair lists its companies by ent_id, so the new id goes into 301's list
                    // too.
                    fair.getAsJsonObject().getAsJsonArray("companies").add(String.valueOf(900 + i));
                }
            }
        }
        StandIn.get().put("companies", all.toString());
        StandIn.get().put("fairs", fairs.toString());
    }

    /** Adds positions to the first seed position's company, named 加开职位12, 加开职位13, ... after the fair's 11. */
    private void addPositions(int count) {
        JsonArray jobs = JsonParser.parseString(positions).getAsJsonArray();
        for (int i = 0; i < count; i++) {
            // The copies keep the first position's company, so they count among fair 301's
            // positions, as the counts in the tests assume.
            JsonObject job = jobs.get(0).getAsJsonObject().deepCopy();
            job.addProperty("job_id", String.valueOf(900 + i));
            job.addProperty("title", "加开职位" + (12 + i));
            jobs.add(job);
        }
        StandIn.get().put("positions", jobs.toString());
    }

    public static void dragToEnd(ListView list) {
        // Stops after 20 drags or once the last row shows, so a list that stops growing ends the
        // loop.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list);
        }
    }

    /** The rows that the list holds besides its headers and footers. */
    private static int dataRows(ListView list) {
        // Header and footer views are taken off so that only adapter data is counted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger's slow drag up the list, from near its bottom to near its top. */
    private static void drag(ListView list) {
        float bottom = list.getHeight() - 20;
        float[] ys = new float[12];
        for (int i = 0; i <= 10; i++) {
            // Eleven points 20 px inside both edges: with height 820, bottom is 800 and the points
            // fall by 78, from 800 to 20.
            ys[i] = bottom - (bottom - 20) * i / 10;
        }
        // The last point repeats the tenth's 20, so the drag ends with a step that does not move.
        ys[11] = 20;
        HomeTabTest.drag(list, 100, ys);
    }

    @Test
    public void aNearFairsMapShowsThatFair() {
        Activity near = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NearFairActivity.class));
        ListView list = (ListView) near.findViewById(R.id.lv_fair);
        // The near fairs come from an answer after the activity starts, so the test waits for a
        // row.
        assertTrue(AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        View row = list.getAdapter().getView(0, null, list);
        String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        row.findViewById(R.id.imgMap).performClick();
        Intent map = AppDriver.waitFor(near);
        assertEquals(MapDetailActivity.class.getName(), map.getComponent().getClassName());
        // The row's title leads back to its seed fair, whose coordinates the map extras must
        // match.
        for (JsonElement e : JsonParser.parseString(seed).getAsJsonArray()) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                assertEquals(e.getAsJsonObject().get("latitude").getAsDouble(), map.getDoubleExtra("latitude", 0), 1e-9);
                assertEquals(e.getAsJsonObject().get("longitude").getAsDouble(), map.getDoubleExtra("longitude", 0), 1e-9);
                return;
            }
        }
        // A title missing from the seed fails the test.
        throw new AssertionError(title);
    }

    @Test
    public void aFollowedFairIsUnfollowed() {
        JsonArray fairs = JsonParser.parseString(seed).getAsJsonArray();
        // The seed's first fair is 301, which the tab lists second, the row schoolFair opens.
        JsonObject school = fairs.get(0).getAsJsonObject();
        assertEquals("301", school.get("jobFairId").getAsString());
        // 1001 follows the fair beforehand, so the detail shows 4 and a tap brings it back to 3.
        school.getAsJsonObject("followers").addProperty("1001", "1");
        StandIn.get().put("fairs", fairs.toString());
        Activity detail = schoolFair();
        TextView care = (TextView) detail.findViewById(R.id.tv_care_value);
        assertTrue(AppDriver.until(() -> "4人关注".equals(care.getText().toString())));

        detail.findViewById(R.id.img_care).performClick();
        assertTrue(AppDriver.until(() -> "3人关注".equals(care.getText().toString())));
        // Unfollowing removes the key rather than storing another value.
        assertFalse(fair("301").getAsJsonObject("followers").has("1001"));
    }
}
