/*
 * Tests of B's fair tab log in, switch to the fair tab and follow fairs, companies and positions
 * screen by screen. Lists are checked by their row counts without headers and footers. Two helpers
 * are shared by the tests: rows waits for a count, and dragTo scrolls the whole screen with finger
 * strokes until a view is fully on it. The tests change the jobApplications and fairs records and
 * set system properties for the camera frame and the location. Each instance reads the records
 * when built; after each test they are put back and the properties cleared.
 */
package com.syreno.bistonesurvey.jobfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.login.LoginActivityTest;
import com.syreno.bistonesurvey.view.RefreshListView;
import com.zxing.activity.CaptureActivity;
import com.zxing.utils.BitmapUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The older generation's (B) fair tab: the school fairs, a fair's companies and positions (paged
 * and filtered) and their details, the fair map, and scanning a company's code to apply.
 */
@RunWith(StandInRunner.class)
public class FairTabTest {
    /**
     * Both records are read before the test changes them.
     */
    private final String applications = StandIn.get().read("jobApplications");
    private final String fairData = StandIn.get().read("fairs");

    @After
    public void restore() {
        StandIn.get().put("jobApplications", applications);
        StandIn.get().put("fairs", fairData);
        // Clears the properties set by the map and scanning tests, so they do not carry into the
        // next test.
        System.clearProperty("standin.camera.frame");
        System.clearProperty("standin.latitude");
        System.clearProperty("standin.longitude");
    }

    private static Activity fairTab() {
        // Logs in, takes the main screen and switches to its fair tab.
        Activity main = AppDriver.next(LoginActivityTest.logIn(new Intent(), "13800000001", "abc123"));
        HomeTabTest.click(main, R.id.rbt_main_jobfair);
        return main;
    }

    /** Waits for the list to hold n rows besides its headers and footers. */
    private static boolean rows(ListView list, int n) {
        // True once the count without headers and footers is n, waiting as AppDriver.until does; a
        // list with no adapter yet counts as not ready.
        return AppDriver.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
    }

    /** Drags the screen up, a stroke at a time, until the view is on it whole; whether it is. */
    private static boolean dragTo(Activity screen, View view) {
        Rect shown = new Rect();
        // At most ten strokes, stopping as soon as the view is whole. Each stroke moves from y 500
        // up to 300 at x 180, with the last height repeated so the finger lifts without a further
        // move.
        for (int i = 0; i < 10 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); i++) {
            HomeTabTest.drag(screen.getWindow().getDecorView(), 180, 500, 400, 300, 300);
        }
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the texts' real heights, so the company's name is where a finger finds it
    public void aSchoolFairShowsItsCompaniesAndItsPositionsPagedAndFiltered() {
        // Empties that companies list in the fairs record, which the comment ties to fair 304, so
        // its screens show the empty messages.
        StandIn.get().put("fairs", fairData.replace("\"companies\":[\"101\",\"105\"]", "\"companies\":[]")); // 304 has none
        Activity main = fairTab();
        ListView fairs = (ListView) main.findViewById(R.id.lv_schoolfair);
        assertTrue(rows(fairs, 2)); // the campus fairs, the latest first: 304, 301
        // The first fair row, 304, which has no companies.
        HomeTabTest.clickRow(fairs, fairs.getHeaderViewsCount());
        Activity empty = AppDriver.next(main);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(empty, "暂无企业")));
        // The positions tab of the same fair shows its own empty message.
        HomeTabTest.click(empty, R.id.rbt_position_fair);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(empty, "暂无职位")));

        // The second fair, 301, picked from the main screen still below.
        HomeTabTest.clickRow(fairs, fairs.getHeaderViewsCount() + 1);
        Activity fair = AppDriver.next(main);
        assertTrue(String.valueOf(fair), fair instanceof FairDetailsActivity);

        ListView companies = (ListView) fair.findViewById(R.id.lv_fragment_companylist);
        assertTrue(rows(companies, 4));
        // The third company row.
        HomeTabTest.clickRow(companies, companies.getHeaderViewsCount() + 2);
        Activity company = AppDriver.next(fair);
        assertTrue(String.valueOf(company), company instanceof FairCompanyDetailsActivity);
        TextView name = (TextView) company.findViewById(R.id.tv_company_name);
        assertTrue(AppDriver.until(() -> "沈阳北方精工机械有限公司".equals(name.getText().toString())));
        assertEquals("招聘职位", ((TextView) company.findViewById(R.id.tv_company_position)).getText().toString()); // the jobs' header
        // The second child of the company's jobs list.
        View secondJob = ((ViewGroup) company.findViewById(R.id.lv_company_position)).getChildAt(1);
        assertTrue(dragTo(company, secondJob)); // the whole screen scrolls to the company's last job
        HomeTabTest.tap(company, secondJob);
        // Tapping the job opens its details.
        TextView job = (TextView) AppDriver.next(company).findViewById(R.id.tv_position_title);
        assertTrue(AppDriver.until(() -> "自动化测试工程师".equals(job.getText().toString())));

        HomeTabTest.click(fair, R.id.rbt_position_fair);
        RefreshListView positions = (RefreshListView) fair.findViewById(R.id.lv_fragment_positionlist);
        assertTrue(rows(positions, 10)); // 11 positions of its four companies, ten a page
        assertFalse(HomeTabTest.row(positions, 0).findViewById(R.id.tv_position_post).isShown()); // no apply button the row does not wire
        // Up to 100 screens, stopping once the last item is visible.
        for (int i = 0; i < 100 && positions.getLastVisiblePosition() < positions.getCount() - 1; i++) {
            positions.scrollListBy(positions.getHeight()); // the user's finger, a screen at a time
        }
        // scrollListBy moves the list without a scroll state change, so the idle state a real
        // scroll ends with is reported by hand before the eleventh row is waited for.
        positions.onScrollStateChanged(positions, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(rows(positions, 11));
        // the position filter, left at its preset "软件开发"
        assertTrue(fair.findViewById(R.id.tv_header_position).isShown());
        HomeTabTest.click(fair, R.id.tv_header_position);
        // Confirms the popup with its preset choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        // The position filter alone leaves three rows.
        assertTrue(rows(positions, 3)); // 201, 202, 204
        // the education filter, left at its preset "硕士"
        HomeTabTest.click(fair, R.id.tv_header_positionedu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ok).performClick();
        // The education filter on top of it leaves one row.
        assertTrue(rows(positions, 1));
        HomeTabTest.clickRow(positions, positions.getHeaderViewsCount());
        Activity position = AppDriver.next(fair);
        assertTrue(String.valueOf(position), position instanceof FairPositionDetailsActivity);
        TextView title = (TextView) position.findViewById(R.id.tv_position_title);
        assertTrue(AppDriver.until(() -> "Java开发工程师（北京研发中心）".equals(title.getText().toString())));
        HomeTabTest.tap(position, position.findViewById(R.id.tv_companyname_fair)); // the company's name opens the company
        // Checked by the Intent that tapping the company's name started.
        assertEquals(FairCompanyDetailsActivity.class.getName(), AppDriver.waitFor(position).getComponent().getClassName());
        TextView sendResume = (TextView) position.findViewById(R.id.tv_sendresum_companyfair);
        // Each of the four blocks, down to the last, must be reachable by dragging.
        for (int id : new int[] {R.id.tv_sendresum_companyfair, R.id.tv_positionaddress_fair, R.id.tv_companyaddress_fair, R.id.tv_foraddress_fair}) {
            assertTrue(dragTo(position, position.findViewById(id))); // all of it can be scrolled to
        }
        // Taller than one line, so its text is not cut down to a sliver.
        assertTrue(sendResume.getHeight() > sendResume.getLineHeight()); // the company block's last line, not squeezed
    }

    @Test
    public void afterTheFairScreenIsRebuiltItsPositionsTabShowsThePositionsAlone() {
        // Opens fair 301 directly, with the extras the screen is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FairDetailsActivity.class)
                .putExtra("TAG", "XIAOFAIR").putExtra("fairid", "301");
        ActivityController<FairDetailsActivity> screen = Robolectric.buildActivity(FairDetailsActivity.class, intent).setup();
        AppDriver.idle();
        // Works on the screen AppDriver.rebuild gives back in place of the first one.
        Activity fair = AppDriver.rebuild(screen);
        HomeTabTest.click(fair, R.id.rbt_position_fair);
        assertTrue(fair.findViewById(R.id.lv_fragment_positionlist).isShown());
        // The companies list must be hidden, not shown beneath the positions.
        assertFalse(fair.findViewById(R.id.lv_fragment_companylist).isShown());
    }

    @Test
    public void theMapShowsTheNearestFairAndTheSearchOpens() {
        // The location is handed over through these properties, which restore clears.
        System.setProperty("standin.latitude", "41.7411"); // at 辽宁理工学院
        System.setProperty("standin.longitude", "123.4823");
        Activity main = fairTab();
        HomeTabTest.click(main, R.id.rb_map_fair);
        TextView title = (TextView) main.findViewById(R.id.tv_map_recruitmentTitle);
        // The nearest fair's title appears once the map has loaded.
        assertTrue(AppDriver.until(() -> "辽宁理工学院2027届毕业生春季供需见面会".equals(title.getText().toString())));
        assertEquals("暂未填写", ((TextView) main.findViewById(R.id.tv_map_co_organizers)).getText().toString());
        HomeTabTest.tap(main, title);
        Activity fair = AppDriver.next(main);
        assertTrue(String.valueOf(fair), fair instanceof FairDetailsActivity);

        // B's fair tab keeps its search button hidden: the host starts the search
        Activity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FairFindActivity.class));
        ListView hot = (ListView) find.findViewById(R.id.lv_fairhot_find);
        // The first hot search.
        HomeTabTest.clickRow(hot, 0);
        assertTrue(find.findViewById(R.id.lv_find_fair).isShown() && !hot.isShown());
        assertTrue(HomeTabTest.shows(find, "地点") && HomeTabTest.shows(find, "时间"));
        HomeTabTest.click(find, R.id.tv_fair_title_right); // 取消
        // The cancel button closes the search screen.
        assertTrue(find.isFinishing());
    }

    @Test
    public void scanningACompanysCodeListsItsFairPositionsToApplyFor() throws Exception {
        // The fair carried in the code, with its title, place, times and organisers.
        JSONObject fair = new JSONObject().put("id", "301").put("title", "沈阳示范大学2027届毕业生冬季校园双选会")
                .put("city_id_1", "辽宁省").put("city_id_2", "沈阳市").put("city_id_3", "").put("address", "沈阳示范大学体育馆")
                .put("begin_time", "2026-12-15 09:00").put("end_time", "2026-12-15 15:30")
                .put("organizers", "沈阳示范大学").put("contractors", "");
        // The payload: a company user id and its fairs.
        String code = new JSONObject().put("ent_user_id", "103").put("fairs", new JSONArray().put(fair)).toString();
        File frame = File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // Encodes the payload as a 400-pixel QR code and saves it as a PNG.
            BitmapUtil.createQRCode(code, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points the camera frame property at the image for the scan screen to read; restore
        // clears it.
        System.setProperty("standin.camera.frame", frame.getAbsolutePath());

        Activity main = fairTab();
        HomeTabTest.click(main, R.id.img_fair_saoma);
        Activity scan = AppDriver.next(main);
        assertTrue(String.valueOf(scan), scan instanceof CaptureActivity);
        HomeTabTest.assertTitle(scan, "扫一扫");
        // After the scan, the screen listing the code's fairs opens.
        Activity fairs = AppDriver.next(scan);
        assertTrue(String.valueOf(fairs), fairs instanceof FairCaptureActivity);
        ListView list = (ListView) fairs.findViewById(R.id.lv_capture_fair);
        // The first fair's button, pressed on a fresh row view from the adapter.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_position_post).performClick();
        Activity details = AppDriver.next(fairs);
        assertTrue(String.valueOf(details), details instanceof FairCaptureDetailsActivity);
        ListView jobs = (ListView) details.findViewById(R.id.lv_capture_positionlist);
        assertTrue(rows(jobs, 2)); // the company's two positions, 208 and 209
        jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.tv_position_post).performClick();
        // The application is stored with the fair's id.
        assertTrue(AppDriver.until(() -> StandIn.get().read("jobApplications").contains("\"fair_id\":\"301\"")));
    }
}
