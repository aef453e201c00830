package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.student.ui.activity.PositionDetailsActivity;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInRunner;

/**
 * Jobs near me (the oldest generation's NearByActivity), at the stand-in location in Shenyang: a
 * marker for each job within the range chosen, the same jobs as a paged list, a job opens.
 */
@RunWith(StandInRunner.class)
public class NearByActivityTest {

    @Before
    public void logIn() {
        // Every test runs as the seed student.
        Activity login = AppDriver.logIn("13800000001", "abc123", com.syreno.bistonesurvey.R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
    }

    @After
    public void logOut() {
        AppDriver.forgetUser();
    }

    /** The map's job markers, by their titles (the job ids). */
    private static List<View> markers(MapView map) {
        List<View> found = new ArrayList<>();
        // Only children tagged with a Marker count; the map's other children are skipped.
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                found.add(map.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void markersFollowTheRangeAndTheListPages() {
        Activity near = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), NearByActivity.class));
        MapView map = (MapView) near.findViewById(R.id.map_view);
        // 3 km (the range it starts with): the jobs of the three companies nearest the point
        assertTrue(AppDriver.until(() -> markers(map).size() == 7));

        ((Spinner) near.findViewById(R.id.distance_spinner)).setSelection(3); // 10公里
        assertTrue(AppDriver.until(() -> markers(map).size() == 11));

        // A marker's title is its job id, and clicking the marker opens that job.
        View marker = markers(map).get(0);
        marker.performClick();
        Intent job = AppDriver.waitFor(near);
        assertEquals(PositionDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(((Marker) marker.getTag()).getTitle(), job.getStringExtra("job_id"));

        near.findViewById(R.id.list_layout).performClick();
        // The list is asked for with the range chosen on the spinner, "10" kilometres.
        Intent listIntent = AppDriver.waitFor(near);
        assertEquals("10", listIntent.getStringExtra("range"));
        // The list screen is started by hand from the recorded intent.
        Activity list = AppDriver.start(listIntent);
        ListView rows = (ListView) list.findViewById(R.id.near_position_list);
        // The first page holds ten rows.
        assertTrue(AppDriver.until(() -> rows.getAdapter().getCount() == 10));
        // scrolled to its last row, it asks for the second page: the eleventh job
        rows.setSelection(9);
        assertTrue(AppDriver.until(() -> rows.getAdapter().getCount() == 11));

        // Position 10 is the eleventh row, the only one on the second page.
        rows.performItemClick(null, 10, 10);
        Intent opened = AppDriver.waitFor(list);
        assertEquals(PositionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("209", opened.getStringExtra("job_id")); // the second of 北方精工, 8 km off
    }
}
