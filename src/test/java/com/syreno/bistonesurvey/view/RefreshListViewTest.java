/*
 * Puts a RefreshListView of three items into an activity and counts the onRefresh and onLoadMore
 * calls. Instead of a real fling, the test calls onScrollStateChanged with SCROLL_STATE_IDLE
 * directly.
 */
package com.syreno.bistonesurvey.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.syreno.bistonesurvey.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Paging: reaching the end of the list asks for the next page once, until that page is in. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

    @Test
    public void theEndOfTheListLoadsTheNextPageOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListView list = new RefreshListView(activity, null);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        int[] pages = new int[2];
        list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pages[0]++;
            }

            @Override
            public void onLoadMore() {
                pages[1]++;
            }
        });
        AppDriver.idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second idle while the page is still loading must not ask again, so the count stays at
        // 1.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pages[1]);
        // onRefreshComplete(true) marks the page as in, so the next idle asks again and the count
        // reaches 2.
        list.onRefreshComplete(true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, pages[1]);
        // Loading more never calls onRefresh.
        assertEquals(0, pages[0]);
    }
}
