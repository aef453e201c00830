package com.syreno.bistonesurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syreno.utils.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInRunner;

/**
 * The older generation's (B) main screen: it opens on its home tab, and each tab of its bar shows
 * its own page in place of the one before. The résumé and "me" tabs are for a logged-in user,
 * which B keeps in SystemInfo.
 */
@RunWith(StandInRunner.class)
public class MainFragmentActivityTest {

    @Test
    public void opensOnItsHomeTabAndEachTabShowsItsPage() {
        // The log-in flag is set before the screen starts, so the résumé and "me" tabs open their
        // pages.
        SystemInfo.setLoginStatue(RuntimeEnvironment.getApplication(), true);
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        int[] pages = {R.id.lv_fragment_home, R.id.lv_schoolfair, R.id.webView, R.id.ly_sresume, R.id.rly_my_post};
        assertShows(main, pages, R.id.lv_fragment_home);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_title_content_home)).getText().toString());

        // tabs and shown pair up by index. The last click returns home, so every page is shown
        // once and hidden once.
        int[] tabs = {R.id.rbt_main_jobfair, R.id.rbt_main_find, R.id.img_main_resume, R.id.rbt_main_me, R.id.rbt_main_home};
        int[] shown = {R.id.lv_schoolfair, R.id.webView, R.id.ly_sresume, R.id.rly_my_post, R.id.lv_fragment_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppDriver.idle();
            assertShows(main, pages, shown[i]);
        }
        assertEquals("简历", ((TextView) main.findViewById(R.id.tv_title_content)).getText().toString());
    }

    @Test
    public void afterTheScreenIsRebuiltATabStillShowsItsPageAlone() {
        // The controller is kept so rebuild() can recreate this same screen. No log-in is set
        // here, so only the first three pages are checked.
        ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).setup();
        AppDriver.idle();
        HomeTabTest.click(screen.get(), R.id.rbt_main_jobfair);
        // After recreation the pages the fragment manager restores and the ones the screen adds
        // again could both show. assertShows fails if more than one does.
        Activity main = AppDriver.rebuild(screen);
        int[] pages = {R.id.lv_fragment_home, R.id.lv_schoolfair, R.id.webView};
        assertShows(main, pages, R.id.lv_schoolfair);
        HomeTabTest.click(main, R.id.rbt_main_home);
        assertShows(main, pages, R.id.lv_fragment_home);
    }

    /** The page {@code shown} is on screen and every other page that exists is not. */
    private static void assertShows(Activity main, int[] pages, int shown) {
        for (int page : pages) {
            android.view.View view = main.findViewById(page);
            if (page == shown) {
                // A page whose view does not exist counts as not shown, for example a tab not yet
                // opened.
                assertTrue(main.getResources().getResourceEntryName(page), view != null && view.isShown());
            } else {
                assertFalse(main.getResources().getResourceEntryName(page), view != null && view.isShown());
            }
        }
    }
}
