/*
 * Builds a two-level picker of two provinces, the first with two cities and the second with one.
 * It preselects indices, shows the dialog and taps submit. It then checks the indices the listener
 * got, that the dialog closed, and that the second wheel's item count follows the first selection.
 */
package com.syreno.bistonesurvey.util.wheelViewUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.util.wheelViewUtils.bean.ProvinceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The linked two-level picker reports the chosen indices on confirm, and closes. */
@RunWith(RobolectricTestRunner.class)
public class OptionsPickerViewTest {

    @Test
    public void confirmReportsTheChosenIndices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ProvinceBean> provinces = new ArrayList<>(Arrays.asList(
                new ProvinceBean(1, "辽宁", "", ""), new ProvinceBean(2, "吉林", "", "")));
        ArrayList<ArrayList<ProvinceBean>> cities = new ArrayList<>();
        cities.add(new ArrayList<>(Arrays.asList(new ProvinceBean(11, "沈阳", "", ""), new ProvinceBean(12, "大连", "", ""))));
        cities.add(new ArrayList<>(Arrays.asList(new ProvinceBean(21, "长春", "", ""))));
        // The listener ignores its third argument and writes 9 instead, so "0,1,9" checks only the
        // first two indices and that the callback ran.
        int[] chosen = new int[3];
        OptionsPickerView<ProvinceBean> picker = new OptionsPickerView<>(activity);
        picker.setPicker(provinces, cities, true);
        picker.setOnoptionsSelectListener((o1, o2, o3) -> {
            chosen[0] = o1;
            chosen[1] = o2;
            chosen[2] = 9;
        });
        // Province 0 and its city 1. The second wheel then lists that province's 2 cities, and
        // submit reports 0 and 1.
        picker.setSelectOptions(0, 1);
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel is looked up once and read again after the second show, which holds only if
        // the picker shows the same dialog each time.
        WheelView second = (WheelView) dialog.findViewById(R.id.options2);
        assertEquals(2, second.getItemsCount());
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("0,1,9", chosen[0] + "," + chosen[1] + "," + chosen[2]);
        assertFalse(dialog.isShowing());

        // the second wheel follows the first: 吉林 has one city
        picker.setSelectOptions(1, 0);
        picker.show();
        // The second province has one city, so the wheel's count drops from 2 to 1.
        assertEquals(1, second.getItemsCount());
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(1, chosen[0]);
    }
}
