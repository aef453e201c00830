/*
 * Drives the main fragment screen through logged-in and logged-out paths against the StandIn
 * store, checking which fragment fills the container, the unread badge, the inbox rows for each
 * kind of user, the log-in detour and the exit dialog. The store's message and chat entries are
 * read when each test instance is built and written back after it, so sends and read marks made in
 * one test do not leak into the next. Pixel checks read the drawn bitmap through AppDriver and
 * Screens, and only the test that asks for native graphics makes them.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.login.LoginActivity;
import com.syreno.bistonesurvey.login.LoginActivityTest;
import com.syreno.bistonesurvey.teacher.ui.activity.ChatMessageActivityTest;
import com.syreno.fragment.HomeFragment;
import com.syreno.fragment.MeFragment;
import com.syreno.fragment.MessageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.StandInRunner;

/** The oldest main screen: home, the inbox (the student's and the staff's) and me, its log-in, the unread count from the server, the exit question. */
@RunWith(StandInRunner.class)
public class FragmentMainActivityTest {

    /**
     * JUnit builds a fresh instance for every test, so these reads capture the store as it stands
     * before each test; logOut puts them back.
     */
    private final String messages = StandIn.get().read("messages");
    private final String chats = StandIn.get().read("imMessages");

    /**
     * Runs after every test, failed ones included, clearing the user first and then restoring both
     * entries.
     */
    @After
    public void logOut() {
        AppDriver.forgetUser();
        StandIn.get().put("messages", messages);
        StandIn.get().put("imMessages", chats);
    }

    /**
     * Reports the class of whatever fragment sits in the container now; it throws
     * NullPointerException if no fragment has been added yet.
     */
    private static Class<?> page(Activity main) {
        return ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass();
    }

    /** How far across the light pixels inside the badge's dot (its digit) sit from the dot's middle. */
    private static float offCentre(TextView badge) {
        // Weights each pixel's column by its green channel and averages, so the brightest marks
        // pull the result toward themselves.
        Bitmap drawn = AppDriver.drawn((Activity) badge.getContext());
        // The middle uses width minus one because columns run from 0 to width-1, so a 41-wide
        // badge has its middle at 20.0; the radius keeps a one-pixel margin so the dot's rim is
        // not counted.
        float middle = (badge.getWidth() - 1) / 2f, radius = badge.getHeight() / 2f - 1, sum = 0, weight = 0;
        for (int x = 0; x < badge.getWidth(); x++) {
            for (int y = 0; y < badge.getHeight(); y++) {
                // Pixels outside the circle weigh nothing, so only the digit and the dot's own
                // fill count; the vertical centre is taken the same way as the horizontal.
                float light = Math.hypot(x - middle, y - (badge.getHeight() - 1) / 2f) < radius
                        ? Color.green(Screens.pixel(drawn, badge, x, y)) : 0;
                sum += light * x;
                weight += light;
            }
        }
        // The weighted mean column minus the middle: a digit centred on column 21 of that 41-wide
        // badge gives 1. With no green inside the circle, weight stays 0 and the result is NaN,
        // which fails any tolerance check.
        return sum / weight - middle;
    }

    /**
     * Native graphics are needed because offCentre and the avatar check read really rendered
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsShowTheirPagesTheBadgeCountsTheUnreadAndBackAsksFirst() throws Exception {
        // Logs in as a student and waits for the log-in screen to hand off, so the main screen
        // starts with a user and fetches counts.
        Activity login = AppDriver.logIn("13800000001", "abc123", com.syreno.bistonesurvey.R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FragmentMainActivity.class));
        assertEquals(HomeFragment.class, page(main));

        // the seed student's unread messages and chats, as the server counts them
        TextView badge = (TextView) main.findViewById(R.id.unread_tip);
        // The badge stays hidden until the counts arrive, so the test polls its visibility before
        // reading the number.
        assertTrue(AppDriver.until(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("5", badge.getText().toString());
        // Allows the digit to sit up to one pixel off the dot's middle either way.
        assertEquals(0, offCentre(badge), 1);

        // 消息, then 我的 before the inbox's answer comes: the answer finds its page gone
        FragmentManager pages = ((FragmentActivity) main).getSupportFragmentManager();
        assertTrue(main.findViewById(R.id.message).isShown());
        main.findViewById(R.id.message).performClick();
        pages.executePendingTransactions();
        // Taken straight after the first switch, so the later wait watches the inbox's own loading
        // dialog and not one opened by the me page.
        Dialog loading = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.me).performClick();
        pages.executePendingTransactions();
        // The dialog must close even though its page was swapped out before the reply came; one
        // left showing makes this assertion fail.
        assertTrue(AppDriver.until(() -> !loading.isShowing()));
        HomeTabTest.click(main, R.id.message);
        assertEquals(MessageFragment.class, page(main));
        // the inbox, one row per sender type with its newest message
        ListView inbox = (ListView) main.findViewById(R.id.lv);
        // A ListView's children are the rows laid out on screen, not adapter positions, so
        // getChildAt indexes what is visible; the wait ends once four rows exist.
        assertTrue(AppDriver.until(() -> inbox.getChildCount() == 4));
        assertTrue(inbox.getChildAt(1).isShown());
        assertEquals("校内消息", ((TextView) inbox.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("春季校园双选会安排", ((TextView) inbox.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // the companies' row opens the companies that wrote, as the current app's inbox does
        HomeTabTest.clickRow(inbox, 2);
        // AppDriver.next hands back the activity the main screen started from the row click.
        Activity companies = AppDriver.next(main);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(companies, "沈阳数码科技有限公司")));
        main.findViewById(R.id.me).performClick();
        AppDriver.idle();
        assertEquals(MeFragment.class, page(main));
        // the avatar shows on the head's ground
        View head = main.findViewById(R.id.img_my_head);
        assertTrue(head.isShown());
        Bitmap drawn = AppDriver.drawn(main);
        // Compares the avatar's centre pixel with a pixel two in from the corner of its parent;
        // equal values would mean nothing is drawn over the background there.
        assertTrue(Screens.pixel(drawn, head, head.getWidth() / 2, head.getHeight() / 2) != Screens.pixel(drawn, (View) head.getParent(), 2, 2));
        main.findViewById(R.id.main).performClick();
        AppDriver.idle();
        assertEquals(HomeFragment.class, page(main));

        // Calls onKeyDown directly, so the test sees the activity's own back handling.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Showing the dialog alone must not finish the activity; only its positive button does.
        assertTrue(!main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void staffGetTheirOwnInboxWithTheStudentsRowAndTheCompaniesRowOpensTheirMessages() {
        // The teacher radio button makes this a staff log-in, which changes the inbox's rows.
        assertTrue(AppDriver.waitFor(AppDriver.logIn("13900000003", "abc123", com.syreno.bistonesurvey.R.id.rb_teacher)) != null);
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FragmentMainActivity.class));
        HomeTabTest.click(main, R.id.message);
        ListView inbox = (ListView) main.findViewById(R.id.lv);
        // Waits for more than one row rather than an exact count, since only rows 0 and 1 are
        // checked.
        assertTrue(AppDriver.until(() -> inbox.getChildCount() > 1));
        assertEquals("学生消息", ((TextView) inbox.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("请假申请：参加企业面试", ((TextView) inbox.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        HomeTabTest.clickRow(inbox, 1);
        Activity companies = AppDriver.next(main);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(companies, "校园招聘宣讲会场地申请")));
    }

    @Test
    public void theLogInLinkLogsInOnTheOlderLogInAndComesBackWithTheResume() {
        // Started with no user logged in, so the me tab asks for log-in.
        Activity main = Screens.start(FragmentMainActivity.class);
        assertTrue(main.findViewById(R.id.me).isShown());
        main.findViewById(R.id.me).performClick();
        // waitFor returns the intent the main screen started, here the older log-in screen.
        Intent asked = AppDriver.waitFor(main);
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        Activity login = LoginActivityTest.logIn(asked, "13800000001", "abc123");
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        // After log-in, the log-in screen starts the main screen again; next returns that new
        // instance.
        Activity back = AppDriver.next(login);
        assertTrue(back instanceof FragmentMainActivity);
        // under this log-in alone, the inbox's companies' row still lists the companies that wrote
        HomeTabTest.click(back, R.id.message);
        ListView inbox = (ListView) back.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> inbox.getChildCount() == 4));
        HomeTabTest.clickRow(inbox, 2);
        Activity companies = AppDriver.next(back);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(companies, "沈阳数码科技有限公司")));
        // its chat draws the user's own line on the right, and reading it marks the company's lines read
        assertTrue(ChatMessageActivityTest.unread(companies, "沈阳数码科技有限公司"));
        Activity chat = ChatMessageActivityTest.chatWith(companies, 0);
        ListView lines = (ListView) chat.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> lines.getChildCount() == 3));
        // In lines, a leading < marks the other side's line and > the user's own.
        assertEquals("[< 面试邀请：Android开发实习生, > 您好，我可以按时参加3月8日下午的面试。, < 好的，请携带纸质简历和成绩单准时到达。]",
                ChatMessageActivityTest.lines(lines).toString());
        ((EditText) chat.findViewById(R.id.et_message)).setText("好的，谢谢！");
        HomeTabTest.click(chat, R.id.btn_send);
        assertTrue(AppDriver.until(() -> lines.getChildCount() == 4));
        assertEquals("> 好的，谢谢！", ChatMessageActivityTest.lines(lines).get(3));
        // Reopens the companies list from the inbox of the main screen still open, so the unread
        // check sees the state after the chat was read.
        HomeTabTest.clickRow(inbox, 2);
        Activity again = AppDriver.next(back);
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(again, "沈阳数码科技有限公司")));
        assertFalse(ChatMessageActivityTest.unread(again, "沈阳数码科技有限公司"));

        // Runs under the same log-in; the education list fills later, so the test polls the joined
        // rows.
        Activity preview = Screens.start(PreviewMyInfoActivity.class);
        ListView educations = (ListView) preview.findViewById(R.id.lv_education);
        assertTrue(AppDriver.until(() -> "武汉大学  本科".equals(Screens.rows(educations))));
    }
}
