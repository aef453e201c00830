/*
 * Drives the survey screens end to end against the seeded projects in the StandIn store. projects
 * logs the student in through the real log-in screen, opens the project list and waits for its
 * rows. open then starts the first paper. shown and find walk the view tree to read and locate
 * labels, and tap clicks by visible text. envelope and close pause and resume the paper around the
 * red-envelope screens, as the system would when one covers the other. Each test ends in @After,
 * which forgets the user and puts back the three store entries it may have changed.
 */
package com.syreno.activity.diaoyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.login.LoginActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/**
 * The oldest generation's paid surveys, from the project list: the user's projects with their
 * counts, answering a paper page by page under its logic, and the red envelope on a page.
 */
@RunWith(StandInRunner.class)
public class SurveyTest {
    /**
     * JUnit builds a new instance for each test, so these snapshots hold the store as it was
     * before the current test; restore writes them back.
     */
    private final String answers = StandIn.get().read("surveyAnswers");
    private final String packets = StandIn.get().read("redPacketRecords");
    private final String projects = StandIn.get().read("surveyProjects");

    @After
    public void restore() {
        // Without this, the log-in would survive into the next test, and notLoggedInOpensTheLogIn
        // would find a user.
        AppDriver.forgetUser();
        StandIn.get().put("surveyAnswers", answers);
        StandIn.get().put("redPacketRecords", packets);
        StandIn.get().put("surveyProjects", projects);
    }

    /** Logs the student in and opens the project list once its projects are there. */
    private static Activity projects() {
        // waitFor returns the intent that the log-in screen starts once the server answers; that
        // screen is never started, and the test only needs to know that the log-in went through
        // within the wait.
        assertNotNull(AppDriver.waitFor(AppDriver.logIn("13800000001", "abc123", R.id.rb_student)));
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SurveyQuestionList.class));
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        // The seed holds two projects for this user, so a count of 2 means the list has loaded.
        assertTrue(AppDriver.until(() -> rows.getAdapter().getCount() == 2));
        return list;
    }

    /** Opens the first project (大学生就业意向调查) and waits for its first page. */
    private static Question paper() {
        // Each call logs in again and opens a new list.
        return open(projects());
    }

    /**
     * Several tests reuse one list to open the same paper more than once.
     */
    private static Question open(Activity list) {
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        // Passing the row's view makes the click go through the list's item-click listener, as a
        // real tap would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The cast fails if the row opens anything other than a Question.
        Question paper = (Question) AppDriver.next(list);
        // Questions are numbered "n、", so the page counts as loaded once question 1's title shows.
        assertTrue(AppDriver.until(() -> shown(paper).startsWith("1、")));
        return paper;
    }

    /** The titles and texts that the page shows, one a line. */
    private static String shown(Activity paper) {
        // The result is one line per label in tree order. A page therefore starts with its first
        // question's title, which is what the startsWith checks rely on.
        StringBuilder text = new StringBuilder();
        collect(paper.findViewById(R.id.wzdc_quqstionParentLayout), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // EditText is itself a TextView, so it is excluded here to keep typed input out. Option
        // buttons are TextViews too, so their labels are listed.
        if (view instanceof TextView && !(view instanceof EditText)) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // The text must match exactly and the search is depth first, so when two views show the
        // same text, the earlier one in the tree wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root shows the text.
        return null;
    }

    private static void tap(Activity screen, String text) {
        // The search starts at the decor view, so header buttons and dialog-free labels anywhere
        // in the window can be tapped.
        View view = find(screen.getWindow().getDecorView(), text);
        // The text doubles as the failure message, so a hidden view names itself.
        assertTrue(text, view.isShown());
        view.performClick();
        // Runs whatever the click posted to the main looper before the next step reads the screen.
        AppDriver.idle();
    }

    /** Taps the page's red envelope and answers its question; returns the screen that this opens. */
    private static Activity envelope(Question paper, String answer) {
        // The mask shows only on a page that carries a red envelope.
        View mask = paper.findViewById(R.id.mask_layout);
        assertTrue(mask.isShown());
        mask.performClick();
        // Pauses the paper as the system would once the envelope screen covers it; close resumes
        // it to match.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(paper);
        Activity envelope = AppDriver.next(paper);
        // The tapped answer decides which screen opens next: RedSuccess for the right answer,
        // RedFail for a wrong one, as the later tests show.
        tap(envelope, answer);
        return AppDriver.next(envelope);
    }

    /** Taps 继续答题 on the envelope's last screen: it closes and the paper comes back. */
    private static void close(Question paper, Activity end) {
        // The button finishes the envelope's last screen instead of starting another.
        tap(end, "继续答题");
        assertTrue(end.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(paper);
        // After one envelope has been answered, the mask stays hidden when the paper comes back.
        assertFalse(paper.findViewById(R.id.mask_layout).isShown());
    }

    /**
     * Takes the positive button of the most recent dialog, so it must follow the step that opened
     * that dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /**
     * The counts come from the seed: one finished answer out of a target of 200.
     */
    @Test
    public void listShowsTheUsersProjectsWithTheirCounts() {
        ListView rows = (ListView) projects().findViewById(R.id.listView1);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("大学生就业意向调查", ((TextView) first.findViewById(R.id.a_project_name)).getText().toString());
        assertEquals("已完成 1 / 200 份", ((TextView) first.findViewById(R.id.a_project_count)).getText().toString());
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("校园招聘会满意度调查", ((TextView) second.findViewById(R.id.a_project_name)).getText().toString());
    }

    @Test
    public void notLoggedInOpensTheLogIn() {
        // No user is stored here, because the previous test's @After cleared it.
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SurveyQuestionList.class));
        assertTrue(AppDriver.next(list) instanceof LoginActivity);
        // The list hands over to the log-in screen and closes itself.
        assertTrue(list.isFinishing());
    }

    @Test
    public void paperIsAnsweredPageByPageUnderItsLogicAndStored() {
        Question paper = paper();
        tap(paper, "下一页");
        // Question 1 is required, so moving on with nothing chosen only shows a toast and stays on
        // page one.
        assertEquals("第1题为必答题，请作答", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(paper).startsWith("1、你目前的年级是？ *"));

        tap(paper, "大三");
        tap(paper, "下一页");
        // Page two starts at question 3, so question 2 shares page one.
        assertTrue(shown(paper).startsWith("3、你是否有过实习经历？"));
        tap(paper, "上一页");
        assertTrue(shown(paper).startsWith("1、"));
        tap(paper, "大三");
        tap(paper, "下一页");
        tap(paper, "没有");
        // The answer 没有 to question 3 leads past page three to the page that starts at question 5.
        tap(paper, "下一页"); // no internship: the logic skips question 4
        assertTrue(shown(paper), shown(paper).startsWith("5、你找工作时最看重哪些方面？"));
        // the last page's red packet comes without a question
        assertTrue(AppDriver.until(() -> StandIn.get().read("redPacketRecords").equals(
                "[{\"prcode\":\"P2001\",\"userCode\":\"U1001\",\"questionNO\":\"\",\"amount\":\"0.50\"}]")));

        // Question 5 takes several answers. Its two choices are stored together as "1,2".
        tap(paper, "薪资待遇");
        tap(paper, "发展空间");
        tap(paper, "提交");
        confirm();
        assertTrue(AppDriver.until(paper::isFinishing));
        // The new record is added at the end of the stored array, hence endsWith. 大三 is stored as
        // "3" and 没有 as "2".
        assertTrue(StandIn.get().read("surveyAnswers"), StandIn.get().read("surveyAnswers").endsWith(
                "{\"prcode\":\"P2001\",\"userCode\":\"U1001\",\"answers\":{\"1\":\"3\",\"3\":\"2\",\"5\":\"1,2\"}}]"));
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SurveyQuestionList.class));
        ListView rows = (ListView) list.findViewById(R.id.listView1);
        // The list is loaded again from the store, so the finished count goes from 1 to 2.
        assertTrue(AppDriver.until(() -> rows.getAdapter().getCount() == 2 && "已完成 2 / 200 份".equals(((TextView)
                rows.getAdapter().getView(0, null, rows).findViewById(R.id.a_project_count)).getText().toString())));
    }

    @Test
    public void leavingAsksFirst() {
        Question paper = paper();
        paper.findViewById(R.id.wzdc_headerLeftBtn).performClick();
        AppDriver.idle();
        // The header's leave button only opens a dialog; the paper finishes after it is confirmed.
        assertFalse(paper.isFinishing());
        confirm();
        assertTrue(paper.isFinishing());
        // Leaving stores no answers.
        assertEquals(answers, StandIn.get().read("surveyAnswers"));
    }

    @Test
    public void theBackKeyAsksFirstToo() {
        Question paper = paper();
        // Sends both halves of a key press, the same way the window delivers a real back press.
        paper.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        paper.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertFalse(paper.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aRedEnvelopeQuestionWithTenOptionsTakesTheTenth() {
        // Replaces the options of the first red question in every project that has one with ten
        // cities, valued "1" to "10". The answer is set to "10", which is 北京.
        JsonArray all = JsonParser.parseString(projects).getAsJsonArray();
        for (JsonElement project : all) {
            JsonObject paper = project.getAsJsonObject().getAsJsonObject("paper");
            if (paper != null && paper.has("redQuestions")) {
                JsonObject red = paper.getAsJsonArray("redQuestions").get(0).getAsJsonObject();
                JsonArray options = new JsonArray();
                String[] cities = {"上海", "广州", "深圳", "天津", "重庆", "南京", "杭州", "成都", "沈阳", "北京"};
                for (int i = 0; i < cities.length; i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("text", cities[i]);
                    option.addProperty("value", String.valueOf(i + 1));
                    options.add(option);
                }
                red.add("options", options);
                red.addProperty("answer", "10");
            }
        }
        StandIn.get().put("surveyProjects", all.toString());
        Question paper = paper();
        tap(paper, "大一");
        tap(paper, "下一页");
        paper.findViewById(R.id.mask_layout).performClick();
        Activity envelope = AppDriver.next(paper);
        tap(envelope, "北京");
        Activity success = AppDriver.next(envelope);
        // Choosing the tenth option, valued "10", counts as right and opens RedSuccess.
        assertTrue(String.valueOf(success), success instanceof RedSuccess);
    }

    @Test
    public void redEnvelopeGivesItsAmountForTheRightAnswerOnly() {
        Question paper = paper();
        tap(paper, "大一");
        tap(paper, "下一页");
        View mask = paper.findViewById(R.id.mask_layout);
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        // Keeps the envelope's intent without starting it, so that three separate envelope screens
        // can be built from copies of it.
        Intent envelope = AppDriver.waitFor(paper);

        Activity right = AppDriver.start(new Intent(envelope)); // RedEnvelope hands its own intent on
        assertTrue(find(right.getWindow().getDecorView(), "1、我国的首都是哪座城市？").isShown());
        tap(right, "北京");
        Activity success = AppDriver.next(right);
        assertTrue(String.valueOf(success), success instanceof RedSuccess);
        TextView result = (TextView) success.findViewById(R.id.wzdc_redanswer);
        // A right answer pays 2.50 and writes one record with the question number "1".
        assertTrue(AppDriver.until(() -> result.getText().toString().contains("获得红包 2.50 元")));
        assertEquals("[{\"prcode\":\"P2001\",\"userCode\":\"U1001\",\"questionNO\":\"1\",\"amount\":\"2.50\"}]",
                StandIn.get().read("redPacketRecords"));

        Activity wrong = AppDriver.start(new Intent(envelope));
        tap(wrong, "上海");
        assertTrue(AppDriver.next(wrong) instanceof RedFail);

        // The countdown is shortened after the screen has started, so it runs out almost at once
        // and opens RedGiveUp.
        RedEnvelope late = (RedEnvelope) AppDriver.start(new Intent(envelope));
        late.countdownSeconds = 1;
        assertTrue(AppDriver.next(late) instanceof RedGiveUp);
        // Splitting on "amount" and subtracting one counts the records. There is still one, so
        // neither the wrong answer nor the timeout paid anything.
        assertEquals(1, StandIn.get().read("redPacketRecords").split("amount").length - 1);

        Activity help = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), QuestionSurveyHelpActivity.class));
        help.findViewById(R.id.wzdc_help_closeBtn).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void backKeepsTheAnswersOfThePageReturnedTo() {
        Question paper = paper();
        tap(paper, "大三");
        tap(paper, "女");
        tap(paper, "下一页");
        // A wrong answer in the envelope still lets the paper continue.
        close(paper, envelope(paper, "上海"));
        tap(paper, "上一页");
        // Going back to page one shows both earlier choices still checked.
        assertTrue(((RadioButton) find(paper.getWindow().getDecorView(), "大三")).isChecked());
        assertTrue(((RadioButton) find(paper.getWindow().getDecorView(), "女")).isChecked());
    }

    @Test
    public void answersOnAPageThatAJumpSkipsAreNotSubmitted() {
        Question paper = paper();
        tap(paper, "大三");
        tap(paper, "下一页");
        close(paper, envelope(paper, "上海"));
        tap(paper, "有");
        tap(paper, "下一页");
        // 有 leads to question 4. Its answer is then made unreachable by going back and choosing
        // 没有.
        tap(paper, "1到3个月");
        tap(paper, "上一页");
        tap(paper, "没有");
        tap(paper, "下一页"); // the logic jumps past question 4
        tap(paper, "薪资待遇");
        tap(paper, "提交");
        confirm();
        assertTrue(AppDriver.until(paper::isFinishing));
        // Questions 1, 3 and 5 are submitted. Question 4 is left out even though it was answered.
        assertTrue(StandIn.get().read("surveyAnswers"), StandIn.get().read("surveyAnswers").endsWith(
                "{\"prcode\":\"P2001\",\"userCode\":\"U1001\",\"answers\":{\"1\":\"3\",\"3\":\"2\",\"5\":\"1\"}}]"));
    }

    /** A rule that ends the paper (男: once confirmed; 研究生: at once), chosen after going back, drops the later page. */
    @Test
    public void answersAfterThePageThatEndsThePaperAreNotSubmitted() {
        // Appends two rules after the seed's rule that ends in "target":"5": question 2 with value
        // 1 ends the paper after a confirmation (JumpEndD), and question 1 with value 5 ends it at
        // once (JumpEnd). If the seed lacks that exact text, the replace changes nothing.
        StandIn.get().put("surveyProjects", projects.replace("\"target\":\"5\"}", "\"target\":\"5\"},"
                + "{\"question\":\"2\",\"value\":\"1\",\"action\":\"JumpEndD\"},{\"question\":\"1\",\"value\":\"5\",\"action\":\"JumpEnd\"}"));
        Activity list = projects();
        // Both rounds open the paper again from the same list, answer page two, and then go back
        // to page one to choose the ending answer.
        for (String end : new String[]{"男", "研究生"}) {
            Question paper = open(list);
            tap(paper, "大三");
            tap(paper, "下一页");
            close(paper, envelope(paper, "上海"));
            tap(paper, "有");
            tap(paper, "上一页");
            tap(paper, end);
            tap(paper, "下一页");
            // Cancelling keeps the paper going. Choosing 女 then reaches page two with 有 still
            // checked, and the round goes back to confirm 男.
            if (end.equals("男")) { // called off, the end keeps the later page; confirmed, it drops it
                ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                tap(paper, "女");
                tap(paper, "下一页");
                assertTrue(((RadioButton) find(paper.getWindow().getDecorView(), "有")).isChecked());
                tap(paper, "上一页");
                tap(paper, "男");
                tap(paper, "下一页");
                confirm();
            }
            assertTrue(AppDriver.until(paper::isFinishing));
        }
        // The 男 round stores questions 1 and 2 only, so question 3's 有 is dropped. The 研究生 round
        // overwrites question 1 with "5" and stores nothing else.
        assertTrue(StandIn.get().read("surveyAnswers"), StandIn.get().read("surveyAnswers").endsWith(
                "\"answers\":{\"1\":\"3\",\"2\":\"1\"}},{\"prcode\":\"P2001\",\"userCode\":\"U1001\",\"answers\":{\"1\":\"5\"}}]"));
    }

    @Test
    public void aRedPacketIsPaidOnceWhenThePaperIsOpenedAgain() {
        Activity list = projects();
        // The same paper is opened twice with the right answer. The first pass pays 2.50, and the
        // second shows 红包领取失败.
        for (String said : new String[]{"获得红包 2.50 元", "红包领取失败"}) {
            Question paper = open(list);
            tap(paper, "大一");
            tap(paper, "下一页");
            Activity won = envelope(paper, "北京");
            TextView result = (TextView) won.findViewById(R.id.wzdc_redanswer);
            assertTrue(AppDriver.until(() -> result.getText().toString().contains(said)));
            close(paper, won);
            View leave = paper.findViewById(R.id.wzdc_headerLeftBtn);
            assertTrue(leave.isShown());
            leave.performClick();
            confirm();
            assertTrue(paper.isFinishing());
        }
        // One record after both passes: the packet is paid only once.
        assertEquals("[{\"prcode\":\"P2001\",\"userCode\":\"U1001\",\"questionNO\":\"1\",\"amount\":\"2.50\"}]",
                StandIn.get().read("redPacketRecords"));
    }
}
