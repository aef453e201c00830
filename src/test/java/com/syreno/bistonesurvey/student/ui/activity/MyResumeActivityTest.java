/*
 * Logs the seed student in, opens MyResumeActivity for résumé 401, and drives its edit screens,
 * checking what the résumé shows afterwards and the JSON the server stored under the StandIn keys.
 * KEYS names every data set these tests may change; the constructor snapshots them into seed in
 * the same order, and restore() writes them back after each test. seed[1] therefore holds the
 * unchanged "resumeBaseInfo" and seed[4] the unchanged "resumeLabels". Tests that expect a refusal
 * compare the stored data with those entries to prove nothing was written. The helpers read texts,
 * click a chip by its text, read the latest popup, set dates on wheel pickers and pick a
 * suggestion from a list that typing opens.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.ui.LoginActivity;
import com.syreno.bistonesurvey.util.wheelViewUtils.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** Résumé 401 of the seed student: its parts from the server, and edits that the server keeps and the résumé shows again. */
@RunWith(StandInRunner.class)
public class MyResumeActivityTest {
    private static final String[] KEYS = {"resumes", "resumeBaseInfo", "resumeEducations", "labels", "resumeLabels",
            "resumeIntentions"};
    /**
     * Entry i holds the value read for KEYS[i] before the test.
     */
    private final String[] seed = new String[KEYS.length];

    public MyResumeActivityTest() {
        for (int i = 0; i < KEYS.length; i++) {
            seed[i] = StandIn.get().read(KEYS[i]);
        }
    }

    @After
    public void restore() {
        for (int i = 0; i < KEYS.length; i++) {
            StandIn.get().put(KEYS[i], seed[i]);
        }
    }

    /** Logs the student in through LoginActivity, then opens résumé 401 as ResumeFragment does. */
    private Activity resume() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertNotNull(AppDriver.waitFor(login));
        // The "rid" extra selects résumé 401; the intent is built from the log-in activity as its
        // context.
        return AppDriver.start(new Intent(login, MyResumeActivity.class).putExtra("rid", "401"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of a group's children (label chips, or a list's rows by one of their fields). */
    private static List<String> texts(ViewGroup group, int field) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A field of 0 means each child is itself the TextView, as with chips; otherwise the
            // field is looked up inside each row.
            texts.add(((TextView) (field == 0 ? child : child.findViewById(field))).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the first child whose text matches, and fails listing every child's text when none
     * does.
     */
    private static void click(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(group, 0));
    }

    private static String popup() {
        // Assumes a popup has already been shown; with none, getLatestPopupWindow gives null and
        // this call throws.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void editedBaseInfoIsStoredAndShownAgain() {
        Activity resume = resume();
        // Waits for the base info to load before reading the other fields.
        assertTrue(AppDriver.until(() -> "张晓明".equals(text(resume, R.id.tv_name))));
        assertEquals("1996年05月 女 是", text(resume, R.id.tv_age) + " " + text(resume, R.id.tv_sex) + " " + text(resume, R.id.tv_isWork));
        resume.findViewById(R.id.img_edit_base).performClick();
        Activity edit = AppDriver.next(resume);
        assertEquals("张晓明", text(edit, R.id.edt_name));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("张晓红");
        ((EditText) edit.findViewById(R.id.edt_email)).setText("zxh@example.cn");
        ((RadioButton) edit.findViewById(R.id.rbt_yingjie_no)).setChecked(true);
        edit.findViewById(R.id.imgSubmit).performClick();
        // The résumé screen reloads its base info after the edit screen submits.
        assertTrue(AppDriver.until(() -> "张晓红".equals(text(resume, R.id.tv_name))));
        assertEquals("修改成功", popup());
        assertEquals("zxh@example.cn 否 1996年05月", text(resume, R.id.tv_email) + " " + text(resume, R.id.tv_isWork) + " " + text(resume, R.id.tv_age));
        // Sex and birthday are unchanged, so the stored record differs only in name, e-mail and
        // is_current.
        assertTrue(StandIn.get().read("resumeBaseInfo"), StandIn.get().read("resumeBaseInfo").contains(
                "{\"real_name\":\"张晓红\",\"sex\":\"1\",\"birthday\":\"1996-05-01\",\"email\":\"zxh@example.cn\",\"phone\":\"13800000001\",\"is_current\":\"0\"}"));
    }

    @Test
    public void anInvalidPhoneIsRefusedBeforeAnyRequest() {
        Activity resume = resume();
        assertTrue(AppDriver.until(() -> "张晓明".equals(text(resume, R.id.tv_name))));
        resume.findViewById(R.id.img_edit_base).performClick();
        Activity edit = AppDriver.next(resume);
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("2380000000");
        edit.findViewById(R.id.imgSubmit).performClick();
        // Nothing waits on the server here, so idle is enough to let the toast post.
        AppDriver.idle();
        assertEquals("请输入有效的联系电话号码!", ShadowToast.getTextOfLatestToast());
        // seed[1] is "resumeBaseInfo"; equality proves no request changed it.
        assertEquals(seed[1], StandIn.get().read("resumeBaseInfo"));
    }

    @Test
    public void aNewerMobileNumberAndAnyLettersDomainAreStored() {
        Activity resume = resume();
        assertTrue(AppDriver.until(() -> "张晓明".equals(text(resume, R.id.tv_name))));
        resume.findViewById(R.id.img_edit_base).performClick();
        Activity edit = AppDriver.next(resume);
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("19912345678");
        ((EditText) edit.findViewById(R.id.edt_email)).setText("zxh@example.io");
        edit.findViewById(R.id.imgSubmit).performClick();
        // A 199 number and the two-letter ".io" domain must both reach the server.
        assertTrue(AppDriver.until(() -> StandIn.get().read("resumeBaseInfo").contains(
                "\"email\":\"zxh@example.io\",\"phone\":\"19912345678\"")));
    }

    /** Picks year-month-day on the date picker that the field opens. */
    private static void pickDate(Activity edit, int field, int year, int month) {
        edit.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the year wheel runs from 46 years ago to this year, as EditEduInfoActivity sets it
        int first = Calendar.getInstance().get(Calendar.YEAR) - 46;
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - first);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(0);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** Types into a field and picks the suggestion with that name from the list it opens. */
    private static void choose(Activity edit, int field, int list, String typed, String name) {
        ((EditText) edit.findViewById(field)).setText(typed);
        ListView suggestions = (ListView) edit.findViewById(list);
        // Lets the suggestions load after the text changes, before their rows are read.
        AppDriver.idle();
        List<String> names = texts(suggestions, R.id.tv_select_name);
        assertTrue(name + " not in " + names, names.contains(name));
        int i = names.indexOf(name);
        // Uses the child index as position and id, which holds only while the list is not
        // scrolled.
        suggestions.performItemClick(suggestions.getChildAt(i), i, i);
    }

    @Test
    public void addedEducationIsStoredAndListed() {
        Activity resume = resume();
        ListView edus = (ListView) resume.findViewById(R.id.lv_edu);
        // The seed résumé has one education, so the new one becomes the second row.
        assertTrue(AppDriver.until(() -> edus.getChildCount() == 1));
        resume.findViewById(R.id.tv_add_edu).performClick();
        Activity edit = AppDriver.next(resume);
        choose(edit, R.id.edt_edu_school, R.id.lv_school, "武汉", "武汉大学");
        choose(edit, R.id.edt_edu_major, R.id.lv_major, "软件", "软件工程");
        pickDate(edit, R.id.tv_edu_start, 2018, 9);
        pickDate(edit, R.id.tv_edu_end, 2021, 7);
        ((RadioButton) edit.findViewById(R.id.rb_e)).setChecked(true);
        edit.findViewById(R.id.iv_edu_submit).performClick();
        assertTrue(AppDriver.until(() -> edus.getChildCount() == 2));
        assertEquals("添加成功", popup());
        View row = edus.getChildAt(1);
        assertEquals("武汉大学 软件工程 2018年09月 2021年07月 硕士", String.join(" ", text(row, R.id.tv_item_edu_school),
                text(row, R.id.tv_item_edu_major), text(row, R.id.tv_item_edu_start), text(row, R.id.tv_item_edu_end),
                text(row, R.id.tv_item_edu_degree)));
        // The school and major ids come from the chosen suggestions, and the dates from pickDate
        // with day 01.
        assertTrue(StandIn.get().read("resumeEducations"), StandIn.get().read("resumeEducations").contains(
                "\"resume_id\":\"401\",\"school_id\":\"11\",\"major_id\":\"102\",\"education_id\":\"3\",\"start_time\":\"2018-09-01\",\"end_time\":\"2021-07-01\""));
    }

    @Test
    public void anyCityThatThePickerOffersIsSavedAsTheIntention() {
        Activity resume = resume();
        assertTrue(AppDriver.until(() -> "武汉市".equals(text(resume, R.id.tv_city))));
        resume.findViewById(R.id.img_edit_intention).performClick();
        Activity edit = AppDriver.next(resume);
        edit.findViewById(R.id.edt_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // 辽宁省 is the sixth province of the app's data, after "不限"; 沈阳市 its first city
        WheelView provinces = (WheelView) picker.findViewById(R.id.options1);
        provinces.setCurrentItem(6);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(0);
        picker.findViewById(R.id.btnSubmit).performClick();
        // Submitting the picker writes the chosen city into the field before the form is sent.
        assertEquals("沈阳市", text(edit, R.id.edt_address));
        edit.findViewById(R.id.img_submit).performClick();
        assertTrue(AppDriver.until(() -> "沈阳市".equals(text(resume, R.id.tv_city))));
        assertEquals("修改成功", popup());
    }

    @Test
    public void chosenLabelsAreStoredAndShownOnTheResume() {
        Activity resume = resume();
        // The label area becomes visible only after the résumé loads.
        assertTrue(AppDriver.until(() -> resume.findViewById(R.id.ly_add_lable).getVisibility() == View.VISIBLE));
        resume.findViewById(R.id.tv_add_lable).performClick();
        Activity edit = AppDriver.next(resume);
        ViewGroup interests = (ViewGroup) edit.findViewById(R.id.gv_lable_interest);
        // Waits for the five interest chips loaded from the server.
        assertTrue(AppDriver.until(() -> interests.getChildCount() == 5));
        click(interests, "篮球");
        click((ViewGroup) edit.findViewById(R.id.gv_lable_skill), "Java");
        // The chosen group lists the skill first, not the order in which the chips were clicked.
        assertEquals("[Java, 篮球]", texts((ViewGroup) edit.findViewById(R.id.gv_lable_my), 0).toString());
        edit.findViewById(R.id.tv_title_right).performClick();
        ViewGroup shown = (ViewGroup) resume.findViewById(R.id.gv_lale);
        assertTrue(AppDriver.until(() -> shown.getChildCount() == 2));
        // The résumé lists the interest first, while the server stores ids 4 and 7 for résumé 401.
        assertEquals("[篮球, Java]", texts(shown, 0).toString());
        // The whole value is compared, so the labels saved for 401 replace the seed's entirely.
        assertEquals("{\"401\":[4,7]}", StandIn.get().read("resumeLabels"));
    }

    @Test
    public void labelsWithoutASkillAreRefusedBeforeAnyRequest() {
        Activity resume = resume();
        resume.findViewById(R.id.tv_add_lable).performClick();
        Activity edit = AppDriver.next(resume);
        ViewGroup interests = (ViewGroup) edit.findViewById(R.id.gv_lable_interest);
        assertTrue(AppDriver.until(() -> interests.getChildCount() == 5));
        click(interests, "篮球");
        // Two interests and no skill, which the app must refuse before sending anything.
        click(interests, "阅读");
        edit.findViewById(R.id.tv_title_right).performClick();
        AppDriver.idle();
        assertEquals("您还未添加技能标签！", popup());
        // seed[4] is "resumeLabels"; equality proves nothing was stored.
        assertEquals(seed[4], StandIn.get().read("resumeLabels"));
    }
}
