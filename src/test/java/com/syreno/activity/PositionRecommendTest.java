package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.view.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInRunner;

/**
 * Jobs recommended for the student's job intention (Java开发工程师: the computing jobs), four a
 * page: the first page, the next one pulled up, a work type, a sort.
 */
@RunWith(StandInRunner.class)
public class PositionRecommendTest {

    @Before
    public void logIn() {
        // Every test runs as the logged-in student. A null from waitFor means the log-in started
        // nothing, so the test stops here.
        Activity login = AppDriver.logIn("13800000001", "abc123", com.syreno.bistonesurvey.R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
    }

    @After
    public void logOut() {
        // Clears the user so that the next test's log-in starts from nothing.
        AppDriver.forgetUser();
    }

    private static List<String> ids(PositionRecommend screen) {
        List<String> ids = new ArrayList<>();
        for (Object row : screen.resultList) {
            // The cast is unchecked. A row that is not a map fails here with a ClassCastException.
            ids.add(((Map<String, String>) row).get("id"));
        }
        return ids;
    }

    /** Opens the filter's popup menu by its label, and picks the item. */
    private static void pick(PositionRecommend screen, int label, int item) {
        screen.findViewById(label).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void listsPagesFiltersAndSortsTheRecommendation() {
        PositionRecommend screen = (PositionRecommend) AppDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), PositionRecommend.class));
        // The first page holds four jobs while the count shows 5. The fifth comes only with the
        // next page.
        assertTrue(AppDriver.until(() -> ids(screen).size() == 4));
        assertEquals(List.of("204", "209", "203", "202"), ids(screen)); // newest first
        assertEquals("5", ((TextView) screen.findViewById(R.id.rrb_count)).getText().toString());

        RefreshListView list = (RefreshListView) screen.findViewById(R.id.lv_recommend);
        list.setSelection(list.getCount() - 2); // scrolled to the last job; the footer follows it
        // Lets the selection lay out before the scroll state is reported.
        AppDriver.idle();
        // The listener is called directly. An idle scroll state with the end in view is what asks
        // for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // pulled up at the end
        assertTrue(AppDriver.until(() -> ids(screen).size() == 5));
        assertEquals("201", ids(screen).get(4));

        pick(screen, R.id.a_work_type, 3); // 实习
        // Only 201 is an internship. The filter replaces the list rather than adding to the pages
        // already loaded.
        assertTrue(AppDriver.until(() -> ids(screen).equals(List.of("201"))));

        pick(screen, R.id.a_work_type, 1); // 全职
        pick(screen, R.id.a_sort, 1); // 薪资最高
        // With the highest salary first, 202 comes before 203, the reverse of newest first. The
        // internship 201 is gone again.
        assertTrue(AppDriver.until(() -> ids(screen).equals(List.of("204", "209", "202", "203"))));
    }
}
