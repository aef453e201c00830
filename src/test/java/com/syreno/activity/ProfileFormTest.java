/*
 * Drives the personal details form and the profile completion form through their views. Each test
 * opens a form, clicks a field that starts a picker screen, makes a choice, returns, and checks
 * the text the form now shows. A choice reaches the form only after Screens.back closes the
 * picker. Refusals are checked through the latest toast and through whether the form is finishing.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syreno.bean.PersonInfo;
import com.syreno.bistonesurvey.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** The personal details form and the profile completion form, filled through the pickers. */
@RunWith(StandInRunner.class)
public class ProfileFormTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the field, takes the picker screen it started, clicks the row whose text matches,
     * then closes the picker. The row must exist in that picker's sp_listview.
     */
    private static void pick(Activity form, int field, String row) {
        form.findViewById(field).performClick();
        Activity picker = Screens.opened(form);
        Screens.click((ListView) picker.findViewById(R.id.sp_listview), row);
        Screens.back(form, picker);
    }

    @Test
    public void personalDetailsShowWhatIsGivenAndTakeThePickersChoices() {
        // Gson accepts this single-quoted JSON. The codes political 1 and nativePlace 107 are
        // expected to show as the labels asserted below, and the location joins the province and
        // city names with a hyphen.
        PersonInfo info = new Gson().fromJson("{name:'张晓明',headImg:'(null)',phone:'13800000001',birthday:'1996-05-01',"
                + "email:'zhangxm@example.com',sex:1,political:1,choice:0,nativePlace:107,proId:'9',cityId:'107',ppid:'0',"
                + "proName:'辽宁省',cityName:'沈阳市'}", PersonInfo.class);
        Activity form = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ResumePersonalInfoAlter.class)
                .putExtra("personInfo_tag", 1).putExtra("info", info));
        assertEquals("张晓明", text(form, R.id.et_user_name_personinfo));
        assertEquals("辽宁省-沈阳市", text(form, R.id.tv_location));
        assertEquals("团员", text(form, R.id.et_user_political));
        assertEquals("沈阳市", text(form, R.id.et_user_hometown));

        pick(form, R.id.et_user_political, "党员");
        assertEquals("党员", text(form, R.id.et_user_political));
        pick(form, R.id.set_user, "否");
        assertEquals("否", text(form, R.id.set_user));

        // The location takes three chained screens: province, city, then county. They are closed
        // innermost first so each result passes outward. No county is chosen, so only the province
        // and city reach the form.
        form.findViewById(R.id.tv_location).performClick();
        Activity province = Screens.opened(form);
        Screens.click((ListView) province.findViewById(R.id.lv_referred), "湖北省");
        Activity city = Screens.opened(province);
        Screens.click((ListView) city.findViewById(R.id.cl_listview), "宜昌市");
        Activity county = Screens.opened(city);
        Screens.back(city, county);
        Screens.back(province, city);
        Screens.back(form, province);
        assertEquals("湖北省-宜昌市", text(form, R.id.tv_location));

        ((EditText) form.findViewById(R.id.et_user_name_personinfo)).setText(" ");
        form.findViewById(R.id.back).performClick();
        assertEquals("姓名不能为空!", Screens.toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNewFormTakesTheBirthdayPicked() {
        Activity form = Screens.start(ResumePersonalInfoAlter.class);
        View birthday = form.findViewById(R.id.et_birthday);
        // The birthday field is driven by a touch rather than a click, so a down event is
        // dispatched at a point inside it.
        birthday.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Activity picker = Screens.opened(form);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(1998, 6, 15);
        picker.findViewById(R.id.btn_save).performClick();
        Screens.back(form, picker);
        assertEquals("1998-07-15", text(form, R.id.et_birthday));
    }

    @Test
    public void completingTheProfileRefusesAnEmptyStudentIdAndCanBeSkipped() {
        Activity form = Screens.start(ReviseInfomationActivity.class);
        pick(form, R.id.rl_political_status, "团员");
        assertEquals("团员", text(form, R.id.tv_political_status));

        // Saving checks the student id first, then the id card, and each refusal is a toast.
        // top_share leaves the form without a save.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("学号不能为空", Screens.toast());
        ((EditText) form.findViewById(R.id.et_student_id)).setText("2014001");
        ((EditText) form.findViewById(R.id.et_qq_id)).setText("12345");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("身份证不能为空", Screens.toast());
        form.findViewById(R.id.top_share).performClick();
        assertTrue(form.isFinishing());
    }
}
