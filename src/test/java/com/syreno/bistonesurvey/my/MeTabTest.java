/*
 * Exercises the "me" tab after logging in as one user: applications and their record, favourites,
 * coins, the information pages with their downloads, and the settings. Tests rewrite StandIn's
 * data under the keys users, jobFollows, jobApplications and points. The fields copy those values
 * when the test instance is built, and restore puts them back after each test, so one test's
 * changes don't reach the next. A page is reached by clicking a view and taking the activity it
 * started with AppDriver.next. Asynchronous results are awaited with AppDriver.until instead of
 * being checked at once.
 */
package com.syreno.bistonesurvey.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syreno.bean.UserBean;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.MainFragmentActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.login.LoginActivity;
import com.syreno.bistonesurvey.login.LoginActivityTest;
import com.syreno.bistonesurvey.student.ui.fragment.StuFairFragmentTest;
import com.syreno.utils.SystemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The older generation's (B) "me" tab: applications and their record, favourites, coins, the
 * information pages and the settings (version, password, log-out).
 */
@RunWith(StandInRunner.class)
public class MeTabTest {
    /**
     * JUnit builds a new instance for every test method, so each copy holds the data as it stood
     * before that test.
     */
    private final String users = StandIn.get().read("users");
    private final String follows = StandIn.get().read("jobFollows");
    private final String applications = StandIn.get().read("jobApplications");
    private final String points = StandIn.get().read("points");

    @After
    public void restore() {
        StandIn.get().put("users", users);
        StandIn.get().put("jobFollows", follows);
        StandIn.get().put("jobApplications", applications);
        StandIn.get().put("points", points);
    }

    /**
     * Logs in, then selects the me button on the main screen. The main screen is returned because
     * the tab's rows live in it and open the tab's pages.
     */
    private static Activity meTab() {
        Activity main = AppDriver.next(LoginActivityTest.logIn(new Intent(), "13800000001", "abc123"));
        HomeTabTest.click(main, R.id.rbt_main_me);
        return main;
    }

    private static Activity open(Activity from, int id) {
        HomeTabTest.click(from, id);
        return AppDriver.next(from);
    }

    /**
     * Counts only data rows by subtracting header and footer views from the adapter count. For
     * example, an adapter of 3 with one header and one footer gives 1. Waits until that count
     * equals n.
     */
    private static boolean rows(ListView list, int n) {
        return AppDriver.until(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
    }

    @Test
    public void applicationsLeadToTheirRecordAndFavouritesAreCancelledOrAppliedFor() {
        Activity main = meTab();
        Activity posts = open(main, R.id.rly_my_post);
        HomeTabTest.assertTitle(posts, "我的投递");
        ListView sent = (ListView) posts.findViewById(R.id.lv_mypost);
        assertTrue(rows(sent, 1)); // 603 (203), not yet viewed
        // The stored application is changed before its row is clicked, so the record screen and
        // the viewed tab load it as viewed. The replace matches the empty view_time that follows
        // the apply time of that one entry.
        StandIn.get().put("jobApplications", applications.replace("19:30:00\",\"view_time\":\"\"",
                "19:30:00\",\"view_time\":\"2024-03-08 09:00:00\"")); // the company views it now
        HomeTabTest.clickRow(sent, sent.getHeaderViewsCount());
        Activity record = AppDriver.next(posts);
        assertTrue(String.valueOf(record), record instanceof PostRecordActivity);
        TextView title = (TextView) record.findViewById(R.id.tv_listview_jobtitle);
        assertTrue(AppDriver.until(() -> "软件测试工程师".equals(title.getText().toString())));
        // The record screen is on top, yet the list screen beneath must still show its viewed
        // radio button.
        assertTrue(posts.findViewById(R.id.rbt_mypost_check).isShown());
        HomeTabTest.click(posts, R.id.rbt_mypost_check);
        // The viewed tab lists latest first. So the first row after the headers is the application
        // just marked viewed, and its check time must equal the view_time written above.
        assertTrue(rows(sent, 3)); // 603, 602 (201), 601 (206), viewed, the latest first
        HomeTabTest.clickRow(sent, sent.getHeaderViewsCount());
        TextView checked = (TextView) AppDriver.next(posts).findViewById(R.id.tv_mypost_checktime1);
        assertTrue(AppDriver.until(() -> "2024-03-08 09:00:00".equals(checked.getText().toString())));

        Activity favourites = open(main, R.id.rly_my_collect);
        ListView list = (ListView) favourites.findViewById(R.id.lv_mycollect);
        assertTrue(rows(list, 2)); // the follows of 202 and 210
        // Row 0 is the latest follow. Clicking its apply text must store a new application for
        // that job with the user's resume.
        HomeTabTest.click(HomeTabTest.row(list, 0).findViewById(R.id.tv_collect_post)); // 210, the latest follow
        assertTrue(AppDriver.until(() -> StandIn.get().read("jobApplications").contains("\"job_id\":\"210\",\"resume_id\":\"401\"")));
        // Row 1's cancel removes that follow from the stored data and leaves one row. Cancelling
        // the last row brings up the empty-list text.
        TextView cancel = (TextView) HomeTabTest.row(list, 1).findViewById(R.id.tv_collect_cancle);
        assertEquals("取消收藏", cancel.getText().toString());
        HomeTabTest.click(cancel);
        assertTrue(rows(list, 1));
        assertFalse(StandIn.get().read("jobFollows").contains("\"loginId\":\"1001\",\"job_id\":\"202\""));
        HomeTabTest.click(HomeTabTest.row(list, 0).findViewById(R.id.tv_collect_cancle));
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(favourites, "暂无收藏")));
    }

    @Test
    public void theSentTabShownAgainListsItsFirstPage() {
        // Builds twelve unviewed applications for jobs 201 to 212, each with its own minute in the
        // apply time, so the sent list needs more than one page.
        StringBuilder sent = new StringBuilder("[");
        for (int job = 201; job <= 212; job++) {
            sent.append(job > 201 ? "," : "").append("{\"apply_id\":\"7").append(job).append("\",\"job_id\":\"").append(job)
                    .append("\",\"resume_id\":\"401\",\"loginId\":\"1001\",\"type\":\"0\",\"fair_id\":\"0\",\"apply_time\":\"2024-04-01 10:")
                    .append(job - 200).append(":00\",\"view_time\":\"\",\"invite_time\":\"\"}");
        }
        StandIn.get().put("jobApplications", sent.append("]").toString());
        Activity posts = open(meTab(), R.id.rly_my_post);
        ListView list = (ListView) posts.findViewById(R.id.lv_mypost);
        // The first page shows ten rows, and dragging to the end loads the other two.
        assertTrue(rows(list, 10));
        StuFairFragmentTest.dragToEnd(list);
        assertTrue(rows(list, 12));
        // The viewed tab is empty because no view_time is set. Switching back must reload only the
        // first page of ten, not keep all twelve.
        HomeTabTest.click(posts, R.id.rbt_mypost_check);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(posts, "暂无投递记录")));
        HomeTabTest.click(posts, R.id.rbt_mypost_post);
        assertTrue(rows(list, 10));
    }

    /** A download from an information page opens in a viewer for its own type; a left page shows nothing when it ends. */
    @Test
    public void aDownloadOpensWithItsTypeAndALeftPageShowsNothingWhenItEnds() throws Exception {
        // The download address carries the package path as a query parameter. The file is expected
        // under EzzDownload with that package's file name.
        String download = "http://cms.survey-portal.example/down.php?f=1&path=http://app.example/download/ezhaozhao.apk";
        String type = "application/vnd.android.package-archive";
        Activity more = open(meTab(), R.id.rly_my_more);
        Activity left = open(more, R.id.rly_more_xueyuan);
        File file = new File(Environment.getExternalStorageDirectory(), "EzzDownload/ezhaozhao.apk");
        // The download is started through the web view's listener, and the page is left at once.
        // This checks that the file still arrives whole after its page has finished.
        shadowOf((WebView) left.findViewById(R.id.kankan_wv)).getDownloadListener().onDownloadStart(download, "", "", type, 0);
        HomeTabTest.click(left, R.id.rly_title_html_left);
        assertTrue(left.isFinishing());
        // The apk entry holds a JSON string with the path of the served package, so its length is
        // the full size to wait for.
        long size = new File(JsonParser.parseString(StandIn.get().read("apk")).getAsString()).length();
        assertTrue(AppDriver.until(() -> file.length() == size)); // the whole package is there
        // The extra sleep and idle give any completion dialog time to appear. None with a positive
        // button may show for the page that was left.
        Thread.sleep(200);
        AppDriver.idle();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.positiveButton) != null));

        // Removes the first run's file so the second download, on a page that stays open, starts
        // without it.
        file.delete();
        Activity page = open(more, R.id.rly_more_xueyuan);
        shadowOf((WebView) page.findViewById(R.id.kankan_wv)).getDownloadListener().onDownloadStart(download, "", "", type, 0);
        // The completion message must appear. Its positive button starts a viewer whose intent
        // carries the package MIME type and the downloaded file's path.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && "下载完成！".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString())));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(type, view.getType());
        assertEquals(file.getPath(), view.getData().getPath());
    }

    /** Leaving the main screen while the tab's head picture is still being fetched closes it quietly. */
    @Test
    public void leavingWhileTheHeadPictureIsFetchedIsQuiet() throws Exception {
        // waitFor returns the intent that log-in starts, so the main screen can be built with a
        // controller that can later be paused, stopped and destroyed.
        Intent opened = AppDriver.waitFor(LoginActivityTest.logIn(new Intent(), "13800000001", "abc123"));
        UserBean user = SystemInfo.getCurrentUser(RuntimeEnvironment.getApplication());
        // a page that is not there, answered three seconds late: the default background is drawn then
        user.uHeadImg = "http://app.example/message/getMessageById?messageId=0";
        SystemInfo.setCurrentUser(RuntimeEnvironment.getApplication(), user);
        // Requests to that path are answered late while the property is set. It is cleared in
        // finally so other tests get prompt answers.
        System.setProperty("standin.late", "/message/getMessageById");
        try {
            ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class, opened).setup();
            main.get().findViewById(R.id.rbt_main_me).performClick();
            AppDriver.idle();
            // The screen is destroyed before the late answer arrives. The sleep outlasts the
            // delay, and the last idle runs the callback that then arrives, which must not fail.
            main.pause().stop().destroy();
            Thread.sleep(3500);
            AppDriver.idle();
        } finally {
            System.clearProperty("standin.late");
        }
    }

    @Test
    public void coinsShowTheLogAndSigningInCountsOnceADay() {
        Activity coins = open(meTab(), R.id.rly_my_e);
        HomeTabTest.assertTitle(coins, "我的E币");
        TextView total = (TextView) coins.findViewById(R.id.tv_coin_total);
        // The total comes from the stored points. Signing in raises it by 5 and changes the button
        // text, and a second click the same day is refused with a toast.
        assertTrue(AppDriver.until(() -> "30".equals(total.getText().toString())));
        TextView sign = (TextView) coins.findViewById(R.id.tv_coin_getcoin);
        assertTrue(sign.isShown()); // B's own summary, not the current screen's list header
        HomeTabTest.click(coins, R.id.tv_coin_getcoin);
        assertTrue(AppDriver.until(() -> "35".equals(total.getText().toString())));
        assertEquals("明天再来领取", sign.getText().toString());
        HomeTabTest.click(coins, R.id.tv_coin_getcoin);
        assertTrue(AppDriver.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
        // After one accepted sign-in and one refused, the log adapter holds four rows.
        assertEquals(3 + 1, ((ListView) coins.findViewById(R.id.lv_mycoin)).getAdapter().getCount());
    }

    @Test
    public void theSettingsChangeThePasswordAndLogOutAndMoreOpensTheInformationPages() {
        Activity main = meTab();
        Activity more = open(main, R.id.rly_my_more);
        Activity page = open(more, R.id.rly_more_xueyuan);
        assertTrue(String.valueOf(page), page instanceof InformationHtmlActivity);
        // The first information page is a web page loaded into kankan_wv.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.kankan_wv)).getLastLoadedUrl().startsWith("http://www.exam-college.example/"));

        Activity settings = open(main, R.id.rly_my_set);
        Activity version = open(settings, R.id.rly_set_version);
        assertTrue(String.valueOf(version), version instanceof VersionActivity);
        Activity amend = open(settings, R.id.rly_set_psw);
        LoginActivityTest.assertForm(amend, new int[] {R.id.edt_amend_old_psw, R.id.edt_amend_new_psw, R.id.edt_amend_confirm_psw},
                R.id.edt_amend_old_psw, R.id.edt_amend_new_psw, R.id.edt_amend_confirm_psw, R.id.btn_amend_next);
        ((EditText) amend.findViewById(R.id.edt_amend_old_psw)).setText("abc123");
        ((EditText) amend.findViewById(R.id.edt_amend_new_psw)).setText("abc789");
        ((EditText) amend.findViewById(R.id.edt_amend_confirm_psw)).setText("abc780");
        // A confirmation that differs from the new password must leave an error text and keep the
        // screen open. Once they match, the screen finishes.
        HomeTabTest.click(amend, R.id.btn_amend_next);
        assertFalse(((TextView) amend.findViewById(R.id.tv_amend_error)).getText().toString().isEmpty());
        ((EditText) amend.findViewById(R.id.edt_amend_confirm_psw)).setText("abc789");
        HomeTabTest.click(amend, R.id.btn_amend_next);
        assertTrue(AppDriver.until(amend::isFinishing));

        // Log-out asks for confirmation. Its positive button opens the log-in screen and clears
        // the stored log-in status.
        HomeTabTest.click(settings, R.id.rly_set_cancle);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Activity login = AppDriver.next(settings);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertFalse(SystemInfo.getLoginStatue(login));
        // The old password is now refused and the new one reaches the main screen, which shows the
        // change was stored in the users data.
        Activity again = LoginActivityTest.logIn(new Intent(), "13800000001", "abc123");
        assertTrue(AppDriver.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        again = LoginActivityTest.logIn(new Intent(), "13800000001", "abc789");
        assertEquals(MainFragmentActivity.class.getName(), AppDriver.waitFor(again).getComponent().getClassName());
    }
}
