/*
 * Robolectric tests drive B's home tab end to end. They log in or start a screen, act on it
 * through the static helpers here, follow each new screen with AppDriver, and check both the views
 * and the records the actions leave in the StandIn store. The helpers (clicks, taps, drags, row
 * lookups, text and title checks) are shared with the other screen tests. Each helper that acts
 * lets AppDriver idle, so posted work has run before the next check. The tests write to the
 * jobFollows and jobApplications records, so each instance reads them when built and puts them
 * back after its test.
 */
package com.syreno.bistonesurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.login.LoginActivityTest;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The older generation's (B) home tab: the server's banners and positions; a position's details
 * (favourite, apply with the user's résumé), its company and the company's photos; the job search.
 */
@RunWith(StandInRunner.class)
public class HomeTabTest {
    /**
     * Read when JUnit builds the instance for a test, so it holds the record as it was before that
     * test wrote to it.
     */
    private final String follows = StandIn.get().read("jobFollows");
    private final String applications = StandIn.get().read("jobApplications");

    @After
    public void restore() {
        // Puts both records back, so a follow or application made by one test does not show up in
        // the next.
        StandIn.get().put("jobFollows", follows);
        StandIn.get().put("jobApplications", applications);
    }

    /**
     * If the view is hidden, fails with its resource entry name as the message; otherwise clicks
     * it and lets queued work run.
     */
    public static void click(Activity activity, int id) {
        assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Clicks a view that the screen shows. */
    public static void click(View view) {
        assertTrue(view.isShown());
        view.performClick();
        AppDriver.idle();
    }

    /** The view of a list's row (not counting its headers) as the list shows it. */
    public static View row(ListView list, int position) {
        // Child index = headers + position − first visible position. With one header, row 2 and
        // the first visible item at 1, the view is child 2; a row scrolled off screen gives null.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** Whether the screen shows the words. */
    public static boolean shows(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the words, then keeps only those actually shown,
        // so text on a hidden page does not count.
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /** Touches the screen where the view is, as a finger would. */
    public static void tap(Activity screen, View view) {
        assertTrue(view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Each event lands at the view's centre in window coordinates: a 200×80 view at (40,
            // 300) is touched at (140, 340).
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            // Sent to the decor view, so the touch is routed through the hierarchy by position as
            // a real one would be, rather than straight to the view.
            screen.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        AppDriver.idle();
    }

    /** A finger's stroke on the view at x through the heights ys, a tenth of a second apart: down at the first, up at the last. */
    public static void drag(View view, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < ys.length; k++) {
            // The first point is DOWN, the last is UP and any between are MOVE. With ys 500, 400,
            // 300 the events are DOWN at 500, MOVE at 400 and UP at 300, 200 ms after the start; a
            // single height gives only a DOWN.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 100 * k, action, x, ys[k], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppDriver.idle();
    }

    public static void clickRow(ListView list, int position) {
        // The position counts headers too. The item view passed along is a fresh one from the
        // adapter, not the row on screen, and no idle follows, so callers wait themselves.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** B's own title bar shows the title and the back button whole, below the status bar. */
    public static void assertTitle(Activity screen, String title) {
        TextView text = (TextView) screen.findViewById(R.id.tv_title_content);
        assertEquals(title, text.getText().toString());
        for (View view : new View[] {text, screen.findViewById(R.id.rly_title_left)}) {
            Rect shown = new Rect();
            // A visible rect as tall as the view means none of it is clipped, for example by the
            // status bar.
            assertTrue(view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        }
    }

    /**
     * Native graphics, so the mark's bitmap has real pixels to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPositionFromTheHomeListIsFavouredAndAppliedForAndLeadsToItsCompanysPhotos() {
        // Logs in and takes the main screen that follows the log-in screen.
        Activity main = AppDriver.next(LoginActivityTest.logIn(new Intent(), "13800000001", "abc123"));
        ListView list = (ListView) main.findViewById(R.id.lv_fragment_home);
        // ten positions a page, between the list's headers (banners) and footers
        ViewPager banners = (ViewPager) main.findViewById(R.id.viewPagerHome);
        // Waits for the first page of ten positions and for the banner pager's adapter, since both
        // are set after the screen opens.
        assertTrue(AppDriver.until(() -> list.getAdapter().getCount()
                == list.getHeaderViewsCount() + 10 + list.getFooterViewsCount() && banners.getAdapter() != null));
        assertEquals(3, banners.getAdapter().getCount());
        // Adapter position 2, headers included.
        clickRow(list, 2); // the newest position, 212
        Activity details = AppDriver.next(main);
        assertTrue(String.valueOf(details), details instanceof PositionDetailsActivity);
        TextView title = (TextView) details.findViewById(R.id.tv_position_title);
        // The details are filled in after the screen opens, so their text is waited for.
        assertTrue(AppDriver.until(() -> "客户经理".equals(title.getText().toString())));
        assertEquals("辽宁汇通银行股份有限公司", ((TextView) details.findViewById(R.id.tv_position_company_name)).getText().toString());
        assertTitle(details, "职位详情");
        assertFalse(details.findViewById(R.id.iv_attention).isShown()); // the current screen's follow heart and ratings
        assertFalse(details.findViewById(R.id.lyPF).isShown());

        click(details, R.id.img_position_collect);
        // The follow is written to the store under the logged-in id and the job's id.
        assertTrue(AppDriver.until(() -> StandIn.get().read("jobFollows").contains("\"loginId\":\"1001\",\"job_id\":\"212\"")));
        assertTrue(AppDriver.until(() -> { // a coloured mark, not the grey one, once the answer is handled
            Bitmap mark = ((BitmapDrawable) details.findViewById(R.id.img_position_collect).getBackground()).getBitmap();
            // A grey pixel has equal red and blue, so a difference at (12, 12) shows the mark has
            // switched to the coloured one.
            return Color.red(mark.getPixel(12, 12)) != Color.blue(mark.getPixel(12, 12));
        }));
        TextView post = (TextView) details.findViewById(R.id.btn_position_post);
        click(details, R.id.btn_position_post);
        // The button's text turns to 已投递 once the application is answered; only then is the store
        // checked.
        assertTrue(AppDriver.until(() -> "已投递".equals(post.getText().toString())));
        assertTrue(StandIn.get().read("jobApplications").contains("\"job_id\":\"212\",\"resume_id\":\"401\""));

        click(details, R.id.ly_position_company);
        Activity company = AppDriver.next(details);
        assertTrue(String.valueOf(company), company instanceof CompanyDetailsActivity);
        assertTitle(company, "企业详情");
        ListView jobs = (ListView) company.findViewById(R.id.lv_company_position);
        // Waiting for the company's one job row also means its data has loaded.
        assertTrue(AppDriver.until(() -> jobs.getChildCount() == 1));
        assertTrue(company.findViewById(R.id.tv_company_name).getGlobalVisibleRect(new Rect())); // at the top, not at the jobs
        ViewGroup photos = (ViewGroup) company.findViewById(R.id.ly_horscroll);
        // Two photos; the second is opened, so the pager's indicator reads 2 of 2.
        assertTrue(AppDriver.until(() -> photos.getChildCount() == 2));
        assertTrue(photos.getChildAt(1).isShown());
        photos.getChildAt(1).performClick();
        Activity pager = AppDriver.next(company);
        assertTrue(String.valueOf(pager), pager instanceof ImagePagerActivity);
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.tv_image_indicator)).getText().toString());
    }

    @Test
    public void aTapOnTheFooterBelowThePositionsOpensNothing() {
        Activity main = AppDriver.next(LoginActivityTest.logIn(new Intent(), "13800000001", "abc123"));
        ListView list = (ListView) main.findViewById(R.id.lv_fragment_home);
        assertTrue(AppDriver.until(() -> list.getAdapter().getCount()
                == list.getHeaderViewsCount() + 10 + list.getFooterViewsCount()));
        // Scrolls so the last adapter item, a footer, is on screen before it is clicked.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppDriver.idle();
        assertTrue(list.getChildAt(list.getChildCount() - 1).isShown());
        clickRow(list, list.getAdapter().getCount() - 1);
        // Opening nothing means the main screen is not closing and no other screen was started.
        assertFalse(main.isFinishing());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theJobSearchLeadsToAQuickPosition() {
        // Started directly rather than from the home tab.
        Activity find = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomeFindActivity.class));
        GridView hot = (GridView) find.findViewById(R.id.grv_hot_find);
        assertTrue(shows(find, "热门搜索") && shows(find, "搜索记录"));
        // The first hot search, run as if tapped.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        AppDriver.idle();
        ListView found = (ListView) find.findViewById(R.id.lv_homefind_position);
        assertTrue(found.isShown() && !hot.isShown()); // the results in place of the hot and recent searches
        assertTrue(shows(find, "学历") && shows(find, "薪资"));
        // The first result row after the headers.
        clickRow(found, found.getHeaderViewsCount());
        // Checks the Intent the search started rather than a built screen.
        assertEquals(QuickPositionDetailsActivity.class.getName(), AppDriver.waitFor(find).getComponent().getClassName());
    }
}
