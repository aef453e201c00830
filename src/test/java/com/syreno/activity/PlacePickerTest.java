/*
 * Drives the place pickers against the data shipped with the app: the province, city and county
 * chain that ends with one combined result on the province screen, the hot-city list with its
 * letter index and text filter, and the GPS screen's tag grid. The last test opens the app's
 * database directly to check that each hot city's returned ids name the right rows in its city
 * table. Nothing is written, so no store entry is restored.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.database.MyDatabase;
import com.syreno.sortlist.CityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** Picking a place: province, city and county from the shipped data; the hot and listed cities. */
@RunWith(StandInRunner.class)
public class PlacePickerTest {

    @Test
    public void provinceCityAndCountyComeBackTogether() {
        Activity province = Screens.start(ProvinceListActivity.class);
        Screens.click((ListView) province.findViewById(R.id.lv_referred), "辽宁省");
        // Screens.opened returns the screen the click started.
        Activity city = Screens.opened(province);
        ListView cities = (ListView) city.findViewById(R.id.cl_listview);
        // The chosen province lists a single city in the shipped data.
        assertEquals(1, cities.getCount());
        Screens.click(cities, "沈阳市");
        Activity county = Screens.opened(city);
        Screens.click((ListView) county.findViewById(R.id.country_listview), "沈河区");
        // The backs run innermost first, so the county's pick reaches the city screen before the
        // city's reaches the province screen, which then finishes holding all three.
        Screens.back(city, county);
        Screens.back(province, city);

        assertTrue(province.isFinishing());
        Intent result = shadowOf(province).getResultIntent();
        // The three names come joined with hyphens, and the ids come separately, the county's
        // under ppid.
        assertEquals("辽宁省-沈阳市-沈河区", result.getStringExtra("ccname"));
        assertEquals("9", result.getStringExtra("proId"));
        assertEquals("107", result.getStringExtra("cityId"));
        assertEquals("1012", result.getStringExtra("ppid"));
    }

    @Test
    public void hotCitiesSearchAndTags() {
        Activity hot = Screens.start(HotCityActivity.class);
        ListView list = (ListView) hot.findViewById(R.id.country_lvcountry);
        // the letter index: touching "S" brings the first city under S to the top
        View index = hot.findViewById(R.id.sidrbar);
        // The touch lands at 18.5/27 of the index's height, the middle of band 18 when the height
        // is split into 27 equal bands counted from 0; the test expects that band to be S.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 18.5f / 27, 0));
        AppDriver.idle();
        assertEquals("S", ((CityModel) list.getItemAtPosition(list.getFirstVisiblePosition())).getSortLetters());
        ((EditText) hot.findViewById(R.id.country_filter_edit)).setText("changsha"); // 长沙 reads as the place: chang
        // The filter matches the romanised spelling as well as the characters, leaving one row.
        assertEquals(1, list.getCount());
        assertEquals("C", ((CityModel) list.getItemAtPosition(0)).getSortLetters());
        ((EditText) hot.findViewById(R.id.country_filter_edit)).setText("wu");
        assertEquals(1, list.getCount());
        assertEquals("武汉市", ((CityModel) list.getItemAtPosition(0)).getName());
        // Clicking the only row sets a result holding the city's and its province's names and ids.
        list.performItemClick(null, 0, 0);
        Intent picked = shadowOf(hot).getResultIntent();
        assertEquals("武汉市", picked.getStringExtra("hotcity"));
        assertEquals("180", picked.getStringExtra("hocityid"));
        assertEquals("湖北省", picked.getStringExtra("proviceName"));
        assertEquals("13", picked.getStringExtra("proviceId"));

        Activity gps = Screens.start(GpsCityActivity.class);
        Screens.click((GridView) gps.findViewById(R.id.tag_grid), "杭州市");
        // The GPS screen returns result code 1, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(gps).getResultCode());
        assertEquals("杭州市", shadowOf(gps).getResultIntent().getStringExtra("city"));
    }

    /** Each hot city of the grid is in the list, and its ids name it and its province (a municipality's one id both). */
    @Test
    public void hotCitiesComeBackWithTheirOwnIds() {
        // Opens the app's database through MyDatabase so the returned ids can be looked up by
        // name.
        SQLiteDatabase data = new MyDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Covers the first nine grid cells, starting a fresh screen each time because a pick sets
        // the result on that screen.
        for (int i = 0; i < 9; i++) {
            Activity hot = Screens.start(HotCityActivity.class);
            GridView grid = (GridView) hot.findViewById(R.id.hot_city_grid);
            // The grid's entries lack the 市 suffix; the id's row is checked as the entry plus 市.
            String city = (String) grid.getItemAtPosition(i);
            ((EditText) hot.findViewById(R.id.country_filter_edit)).setText(city);
            // Filtering by the grid's name must leave exactly one list row, so the grid offers no
            // city the list lacks; the city name is the failure message.
            assertEquals(city, 1, ((ListView) hot.findViewById(R.id.country_lvcountry)).getCount());
            assertTrue(city, grid.getChildAt(i).isShown());
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent picked = shadowOf(hot).getResultIntent();
            assertEquals(city + "市", name(data, picked.getStringExtra("hocityid")));
            // The province id's row name must start with the returned province name; for a
            // municipality, the province id is the city's own id, whose name still starts with it.
            assertTrue(city, name(data, picked.getStringExtra("proviceId")).startsWith(picked.getStringExtra("proviceName")));
        }
    }

    /**
     * Looks up city.name by id with a bound parameter; an unknown id gives an empty string, which
     * then fails the checks that use it.
     */
    private static String name(SQLiteDatabase data, String id) {
        Cursor row = data.rawQuery("select name from city where id=?", new String[]{id});
        return row.moveToFirst() ? row.getString(0) : "";
    }
}
