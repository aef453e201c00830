/*
 * Each picker is started, a row is clicked by its shown text, and the result the screen set is
 * read; the industry picker takes two screens, a group and then an industry, and the choice comes
 * back through the first.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;

/** Industry, position type, salary, nation, political status and graduation, each handed back. */
@RunWith(StandInRunner.class)
public class ChoicePickerTest {

    /**
     * Starts the screen, clicks the row whose text matches and returns the intent the screen set
     * as its result.
     */
    private static Intent pick(Class<? extends Activity> screen, int list, String row) {
        Activity picker = Screens.start(screen);
        Screens.click((ListView) picker.findViewById(list), row);
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void eachPickerHandsBackWhatWasChosen() {
        Activity sort = Screens.start(IndustrySortActivity.class);
        Screens.click((ListView) sort.findViewById(R.id.sort_list), "金融");
        Activity industries = Screens.opened(sort);
        Screens.click((ListView) industries.findViewById(R.id.industry_list), "保险");
        // Going back from the industries to the groups is what lets the group screen pass the
        // industry chosen there on as its own result.
        Screens.back(sort, industries);
        Intent industry = shadowOf(sort).getResultIntent();
        assertEquals("保险", industry.getStringExtra("industryName"));
        // 保险 in group 金融 carries id 202 in the seeded reference data.
        assertEquals("202", industry.getStringExtra("industryId"));

        Intent position = pick(PositionSortActivity.class, R.id.lv_position_sort, "销售");
        assertEquals("销售", position.getStringExtra("positionName"));
        assertEquals("2", position.getStringExtra("positionId"));

        // the row shown is the salary handed back ("不限" stands first)
        assertEquals("面议", pick(SalaryActivity.class, R.id.lv_salary, "面议").getStringExtra("salary"));

        // The nation and the political status pickers both hand the name back under "nation", with
        // its id under "id".
        Intent nation = pick(ChooseNationList.class, R.id.sp_listview, "日本");
        assertEquals("日本", nation.getStringExtra("nation"));
        assertEquals("4", nation.getStringExtra("id"));

        Intent political = pick(ChoosePolitical.class, R.id.sp_listview, "党员");
        assertEquals("党员", political.getStringExtra("nation"));
        assertEquals("2", political.getStringExtra("id"));

        // The graduation picker is checked only for its id: "否" is "1".
        assertEquals("1", pick(ChooseGradu.class, R.id.sp_listview, "否").getStringExtra("id"));
    }
}
