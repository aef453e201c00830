package com.syreno.activity.ceping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.R;
import com.syreno.activity.Screens;
import com.syreno.bistonesurvey.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The oldest evaluation screens on the stand-in's appraisal tests: the list in its two tabs,
 * ten a page; a test answered question by question, its result from the answers, and reset.
 */
@RunWith(StandInRunner.class)
public class CePingListTest {
    /**
     * JUnit makes a new instance for each test, so these hold the data as it was before that test.
     * restore puts it back.
     */
    private final String evaluations = StandIn.get().read("evaluations");
    private final String answers = StandIn.get().read("evalAnswers");
    private Activity list;
    private ListView tests;

    @Before
    public void open() {
        Screens.student();
        list = Screens.start(CePingList.class);
        tests = (ListView) list.findViewById(R.id.listView_ceping);
        // the list's first answer, before a test changes the data and asks again
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() > 0));
    }

    @After
    public void restore() {
        StandIn.get().put("evaluations", evaluations);
        StandIn.get().put("evalAnswers", answers);
    }

    private String title(int row) {
        return ((TextView) tests.getAdapter().getView(row, null, tests).findViewById(R.id.a_ceping_title)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsListTheirTestsTenAPage() {
        // ten more ability tests (mold 1) beside the seed's two
        StringBuilder more = new StringBuilder(evaluations.substring(0, evaluations.length() - 1));
        for (int i = 1; i <= 10; i++) {
            // Ids 101 to 110, all mold 1, so they appear in the left tab.
            more.append(",{\"id\":\"").append(100 + i).append("\",\"mold\":1,\"title\":\"能力测评").append(i)
                    .append("\",\"intro\":\"\",\"head_img\":\"\",\"time_limit\":\"5\",\"points\":\"1\",\"subjects\":[]}");
        }
        StandIn.get().put("evaluations", more.append(']').toString());
        // The left tab's button loads the list again, so the changed data is read.
        list.findViewById(R.id.menu_left_btn).performClick();
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() == 10));
        assertEquals("个人综合能力素质测评", title(0));
        tests.setSelection(9); // the last row comes into view: the next page
        // Eleven ability tests in all: the seed's one plus these ten. The seed's other test is the
        // interest test on the right tab.
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() == 11));
        assertEquals("能力测评10", title(10));

        assertTrue(list.findViewById(R.id.menu_right_btn).isShown());
        list.findViewById(R.id.menu_right_btn).performClick();
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() == 1 && "职业倾向性测评".equals(title(0))));

        // back on the first tab, its list starts again from its first page and pages as before
        assertTrue(list.findViewById(R.id.menu_left_btn).isShown());
        list.findViewById(R.id.menu_left_btn).performClick();
        // Switching tabs resets paging, so the first page holds ten again.
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() == 10));
        tests.setSelection(9);
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() == 11));
    }

    /** From the list's first ability test, its start page and its questions. */
    private Activity begin() {
        return begin("个人综合能力素质测评", "你能在截止日期前完成任务吗？");
    }

    /** From the list's first test, so titled, its start page and its first question. */
    private Activity begin(String title, String first) {
        // The row view is made afresh. The click listener on the view itself, not the list's item
        // click, opens the start page.
        tests.getAdapter().getView(0, null, tests).performClick();
        Activity start = AppDriver.next(list);
        assertEquals(title, text(start, R.id.textView_title));
        start.findViewById(R.id.startButton).performClick();
        Activity page = AppDriver.next(start);
        assertTrue(AppDriver.until(() -> text(page, R.id.textView_excerise_content).equals(first)));
        return page;
    }

    private static void answer(Activity page, int option, String next) {
        // Option buttons have ids 1000 plus the option's index, so 0 is A and 3 is D.
        page.findViewById(1000 + option).performClick();
        if (next != null) {
            // A null next marks the last question, which has no following text to wait for.
            assertTrue(AppDriver.until(() -> text(page, R.id.textView_excerise_content).equals(next)));
        }
    }

    private static void swipe(Activity page, float fromX, float toX) {
        View content = page.findViewById(R.id.contentView);
        long now = SystemClock.uptimeMillis();
        // A down and an up at y 300, 100 ms apart, with no moves between them. Only the x distance
        // of 200 decides the direction.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private static final String Q2 = "与陌生人交流时，你感到：";
    private static final String Q3 = "你如何安排每天的学习和工作？";

    @Test
    public void answersGiveTheResultAndAResetStartsAgain() {
        // Before any test changes the data, the left tab holds only the seed's ability test.
        assertEquals(1, tests.getAdapter().getCount());
        Activity page = begin();
        page.findViewById(R.id.button_next).performClick();
        // Next is refused until the question is answered.
        assertEquals("请先回答本题", ShadowToast.getTextOfLatestToast());
        answer(page, 3, Q2); // D
        page.findViewById(R.id.button_prev).performClick();
        assertEquals("你能在截止日期前完成任务吗？", text(page, R.id.textView_excerise_content));
        page.findViewById(R.id.button_next).performClick();
        assertEquals(Q2, text(page, R.id.textView_excerise_content));
        answer(page, 0, Q3); // A
        swipe(page, 100, 300); // to the right: back
        assertEquals(Q2, text(page, R.id.textView_excerise_content));
        swipe(page, 300, 100); // to the left: on
        assertEquals(Q3, text(page, R.id.textView_excerise_content));
        answer(page, 2, null); // C, the last: the result
        Activity result = AppDriver.next(page);
        // Stored by user 1001 and test 2, as question to option number counted from 1: D is 4, A
        // is 1, C is 3.
        assertEquals("{\"1001\":{\"2\":{\"1\":\"4\",\"2\":\"1\",\"3\":\"3\"}}}", StandIn.get().read("evalAnswers"));
        // 适应 12, 沟通 7, 执行 4, 时间管理 2, 规划 1, 专注 1
        assertTrue(AppDriver.until(() -> text(result, R.id.score).equals("总分：27")));
        assertEquals("优势：适应", text(result, R.id.ability_show));

        // the finished test offers to start again
        list.findViewById(R.id.menu_left_btn).performClick();
        // The reset link and a 0 badge show only after the list has come back.
        assertTrue(AppDriver.until(() -> tests.getAdapter().getView(0, null, tests).findViewById(R.id.a_ceping_reset).getVisibility() == View.VISIBLE
                && text(list, R.id.rp_unreadnum_left).equals("0")));
        tests.getAdapter().getView(0, null, tests).findViewById(R.id.a_ceping_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A reset empties the user's answers to {} and sets the badge back to 1.
        assertTrue(AppDriver.until(() -> StandIn.get().read("evalAnswers").equals("{\"1001\":{}}")
                && text(list, R.id.rp_unreadnum_left).equals("1")));

        Activity again = begin();
        answer(again, 0, Q2);
        answer(again, 0, Q3);
        answer(again, 0, null);
        Activity second = AppDriver.next(again);
        // 执行 15, 时间管理 13, 专注 11, 沟通 7, 适应 7, 规划 7
        assertTrue(AppDriver.until(() -> text(second, R.id.score).equals("总分：60")));
        assertEquals("优势：执行", text(second, R.id.ability_show));
    }

    /** From the list's interest test, its three questions answered with the options given: its result. */
    private Activity interestResult(int first, int second, int third) {
        Activity page = begin("职业倾向性测评", "你更喜欢哪种工作方式？");
        answer(page, first, "面对一个新问题，你通常会：");
        answer(page, second, "你理想的工作环境是：");
        answer(page, third, null);
        return AppDriver.next(page);
    }

    @Test
    public void theInterestTestsResultFollowsTheAnswers() {
        assertTrue(list.findViewById(R.id.menu_right_btn).isShown());
        list.findViewById(R.id.menu_right_btn).performClick();
        assertTrue(AppDriver.until(() -> tests.getAdapter().getCount() == 1 && "职业倾向性测评".equals(title(0))));
        Activity result = interestResult(0, 0, 0);
        // 研究型 7, 常规型 5, 实际型 2
        assertTrue(AppDriver.until(() -> text(result, R.id.score).equals("总分：14")));
        assertEquals("优势：研究型", text(result, R.id.ability_show));

        list.findViewById(R.id.menu_right_btn).performClick();
        // the finished test's badge: the list has come back (its reset link shows before, from the answered test)
        assertTrue(AppDriver.until(() -> tests.getAdapter().getView(0, null, tests).findViewById(R.id.a_ceping_reset).getVisibility() == View.VISIBLE
                && text(list, R.id.rp_unreadnum_right).equals("0")));
        tests.getAdapter().getView(0, null, tests).findViewById(R.id.a_ceping_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.until(() -> StandIn.get().read("evalAnswers").equals("{\"1001\":{}}")
                && text(list, R.id.rp_unreadnum_right).equals("1")));
        Activity second = interestResult(2, 1, 1);
        // 企业型 7, 社会型 3, 实际型 3
        assertTrue(AppDriver.until(() -> text(second, R.id.score).equals("总分：13")));
        assertEquals("优势：企业型", text(second, R.id.ability_show));
    }
}
