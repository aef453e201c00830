/*
 * Tests of the personal appraisal log a student in and reach the questions through the career test
 * and splash screens. They answer by option index and read the evalAnswers record after each
 * answer. Question pages are found by the number they display, not by pager index, and the
 * report's trait lists are read from fresh adapter views. The tests write to evalAnswers, so each
 * instance reads it when built and restores it after the test.
 */
package com.syreno.bistonesurvey.appraisal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.assessment.JobMatchingActivity;
import com.syreno.bistonesurvey.student.ui.activity.assessment.PersonnalDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The personal ability appraisal, from the career test screen: each answer is stored on the
 * server, and the report lists the strong and the weak traits the answers give.
 */
@RunWith(StandInRunner.class)
public class AppraisalActivityTest {
    /**
     * Read before the test's answers are stored.
     */
    private final String seed = StandIn.get().read("evalAnswers");

    @After
    public void restore() {
        StandIn.get().put("evalAnswers", seed);
    }

    /** Logs the student in, and goes from the career test screen through the splash to the questions. */
    private Activity questions() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        // Moves past the log-in screen; the screen it opens is not used.
        AppDriver.next(login);

        Activity matching = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), JobMatchingActivity.class));
        matching.findViewById(R.id.iv_personage).performClick();
        Activity splash = AppDriver.next(matching);
        assertTrue(String.valueOf(splash), splash instanceof AppraisalSplashActivity);
        TextView count = (TextView) splash.findViewById(R.id.tv_count_num);
        // The splash shows the count once the questions have loaded: three here.
        assertTrue(AppDriver.until(() -> "本测评共3题".equals(count.getText().toString())));
        splash.findViewById(R.id.bt_start_appraisal).performClick();
        Activity test = AppDriver.next(splash);
        assertTrue(String.valueOf(test), test instanceof AppraisalActivity);
        return test;
    }

    /** The question page numbered {@code number} (from 1). */
    private static View page(Activity test, int number) {
        ViewGroup pager = (ViewGroup) test.findViewById(R.id.viewpager);
        // A ViewPager's children are only its attached pages, and not in item order, so each page
        // is matched by its displayed number; a page that is not attached fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (String.valueOf(number).equals(((TextView) page.findViewById(R.id.tv_current_number)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + number);
    }

    /** Taps option {@code option} (0 = A) of the question, then 下一题. */
    private static void answer(Activity test, int number, int option) {
        ListView options = (ListView) page(test, number).findViewById(R.id.appraisal_listview);
        // Option index 3 is D and is stored as "4", because stored options count from 1.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        page(test, number).findViewById(R.id.next_question_button).performClick();
    }

    private static String answers() {
        return StandIn.get().read("evalAnswers");
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Joins each row's type name with commas, in adapter order.
            names.append(names.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.type_name)).getText());
        }
        return names.toString();
    }

    @Test
    public void answersAreStoredAndTheReportListsTheStrongAndWeakTraits() {
        Activity test = questions();
        assertEquals("你能在截止日期前完成任务吗？",
                ((TextView) page(test, 1).findViewById(R.id.tv_question)).getText().toString());
        answer(test, 1, 3); // D
        // Answers are kept under the user id 1001, then under "2", then by question number.
        assertTrue(AppDriver.until(() -> answers().equals("{\"1001\":{\"2\":{\"1\":\"4\"}}}")));
        answer(test, 2, 0); // A
        assertTrue(AppDriver.until(() -> answers().contains("\"2\":\"1\"")));
        answer(test, 3, 2); // C, the last: the report opens
        Activity report = AppDriver.next(test);
        assertTrue(String.valueOf(report), report instanceof PersonnalDetailsActivity);
        // After three answers: question 1 → D (4), question 2 → A (1), question 3 → C (3).
        assertEquals("{\"1001\":{\"2\":{\"1\":\"4\",\"2\":\"1\",\"3\":\"3\"}}}", answers());

        // 适应 12, 沟通 7, 执行 4 | 时间管理 2, 规划 1, 专注 1
        assertTrue(AppDriver.until(() -> {
            ListView strong = (ListView) report.findViewById(R.id.lv_appraisal_mighty);
            return strong != null && strong.getAdapter() != null && "适应,沟通,执行".equals(names(strong));
        }));
        // The weak list shows only after its button is pressed; idle lets the switch finish.
        report.findViewById(R.id.weak_button).performClick();
        AppDriver.idle();
        assertEquals("专注,规划,时间管理", names((ListView) report.findViewById(R.id.lv_appraisal_weak)));
    }

    @Test
    public void nextWithoutAnAnswerAsksForOne() {
        Activity test = questions();
        page(test, 1).findViewById(R.id.next_question_button).performClick();
        assertTrue(AppDriver.until(() -> "请选择答案".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing is sent without a choice, so the record stays empty.
        assertEquals("{}", answers());
    }

    @Test
    public void anOptionTappedOnTheNextQuestionLeavesTheEarlierAnswerAsItWas() {
        Activity test = questions();
        answer(test, 1, 3); // D
        assertTrue(AppDriver.until(() -> answers().equals("{\"1001\":{\"2\":{\"1\":\"4\"}}}")));
        ListView options = (ListView) page(test, 2).findViewById(R.id.appraisal_listview);
        // Tapping an option alone sends nothing; only the next button does.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0); // A, not sent
        page(test, 2).findViewById(R.id.on_topic_button).performClick(); // back to question 1
        page(test, 1).findViewById(R.id.next_question_button).performClick();
        // Waits for the pager to reach question 2 again (item 1). The result is not asserted; the
        // store check below is what counts.
        AppDriver.until(() -> ((ViewPager) test.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        AppDriver.idle();
        // Only question 1's answer, unchanged: the unsent tap on question 2 was not stored by
        // going back and pressing next.
        assertEquals("{\"1001\":{\"2\":{\"1\":\"4\"}}}", answers());
    }
}
