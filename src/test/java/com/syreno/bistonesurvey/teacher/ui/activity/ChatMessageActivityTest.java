/*
 * Exercises the chat screen two ways. One path follows a school message's reply button; the other
 * goes from the student inbox through the companies list to a company's chat. Each instance
 * snapshots the "messages" and "imMessages" strings from StandIn, and the @After method puts them
 * back, so seeded edits and replies saved during a test do not reach the next one. lines and
 * unread read only the ListView's laid-out children, so they see just the rows currently on
 * screen. chatWith and unread are public static so that other tests can reuse them.
 */
package com.syreno.bistonesurvey.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.student.ui.activity.MsgHtmlActivity;
import com.syreno.bistonesurvey.student.ui.activity.StuMessageListActivity;
import com.syreno.bistonesurvey.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.StandInRunner;

/** The chat that a message's reply button opens: the conversation so far, and a reply that the server stores. */
@RunWith(StandInRunner.class)
public class ChatMessageActivityTest {
    /**
     * Read when JUnit builds the instance, which happens once per test, so each test restores the
     * state it started from.
     */
    private final String messages = StandIn.get().read("messages");
    private final String chats = StandIn.get().read("imMessages");

    @After
    public void restore() {
        // @After runs even when the test fails, so a failed assertion still leaves the seed data
        // as it was.
        StandIn.get().put("messages", messages);
        StandIn.get().put("imMessages", chats);
    }

    /**
     * Logs the student in through LoginActivity, opens school message 501 in MsgHtmlActivity with
     * the extras MAMessageActivity gives it, and taps its reply button.
     */
    private Activity chat() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        // Waits for the log-in to start its next screen, so the user is stored before the message
        // screen opens.
        assertNotNull(AppDriver.waitFor(login));
        Bundle extras = new Bundle();
        extras.putString("title", "校内消息");
        extras.putString("messageId", "501");
        extras.putString("replyLoginName", "13800000001");
        extras.putString("replyReceiveLoginName", "13900000003");
        extras.putString("flag", "1");
        extras.putString("loadUrl", "http://msg.example/message/getMessageById?test=test&messageId=501&loginName=13800000001&userType=1");
        Activity message = AppDriver.start(new Intent(login, MsgHtmlActivity.class).putExtras(extras));
        // The reply button starts the chat; AppDriver.next(message) returns the activity it
        // opened.
        message.findViewById(R.id.btn_msg_reply).performClick();
        return AppDriver.next(message);
    }

    /** The lines the chat shows: "> " for the user's own, "< " for the other side's. */
    public static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the user's own row layout has btn_content; when it is missing, the row is read
            // as a received line from receive_content. Own then received gives "[> a, < b]".
            View own = list.getChildAt(i).findViewById(R.id.btn_content);
            lines.add(own != null ? "> " + ((TextView) own).getText()
                    : "< " + ((TextView) list.getChildAt(i).findViewById(R.id.receive_content)).getText());
        }
        return lines;
    }

    @Test
    public void showsTheConversationAndSendsAReplyThatTheServerStores() {
        Activity chat = chat();
        assertTrue(String.valueOf(chat), chat instanceof ChatMessageActivity);
        ListView list = (ListView) chat.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> list.getChildCount() == 2));
        assertEquals("[> 老师您好，我已经完成就业信息登记。, < 收到，请按时参加双选会。]", lines(list).toString());
        ((EditText) chat.findViewById(R.id.et_message)).setText(" 好的，谢谢老师！ ");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppDriver.until(() -> list.getChildCount() == 3));
        assertEquals("> 好的，谢谢老师！", lines(list).get(2));
        // A successful send clears the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        // The failure message is the whole stored string. The check matches these four fields as
        // one fragment, in this order and with no spaces between them.
        assertTrue(StandIn.get().read("imMessages"), StandIn.get().read("imMessages").contains("\"announcementMessageId\":\"501\","
                + "\"sendLoginName\":\"13800000001\",\"receiveLoginName\":\"13900000003\",\"content\":\"好的，谢谢老师！\""));
    }

    /** Whether the companies list shows the company's row with its red dot (unread lines). */
    public static boolean unread(Activity companies, String company) {
        ListView list = (ListView) companies.findViewById(R.id.lv_message);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_type);
            if (name != null && company.equals(name.getText().toString())) {
                // isShown is true only when the dot and all its ancestors are visible, so a row
                // scrolled off or hidden counts as not unread.
                return list.getChildAt(i).findViewById(R.id.red_point_msg).isShown();
            }
        }
        // Only laid-out rows are searched, so a company below the visible rows also ends here.
        throw new AssertionError(company + " is not listed");
    }

    /** The companies list's row tapped (0 = first company): that company's chat. */
    public static Activity chatWith(Activity companies, int row) {
        ListView rows = (ListView) companies.findViewById(R.id.lv_message);
        View company = HomeTabTest.row(rows, row);
        // The row must be on screen, so the click goes to a row a user could actually tap.
        assertTrue(company.isShown());
        rows.performItemClick(company, rows.getPositionForView(company), 0);
        return AppDriver.next(companies);
    }

    /** The inbox's 企业消息 row tapped: the companies that wrote. */
    private static Activity companies(Activity inbox) {
        ListView rows = (ListView) inbox.findViewById(R.id.lv);
        // The inbox fills after it starts, so the loop runs only once the company-messages row is
        // there.
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(inbox, "企业消息")));
        // The loop does not stop at the first match; every row with that type is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView type = (TextView) rows.getChildAt(i).findViewById(R.id.tv_type);
            if (type != null && "企业消息".equals(type.getText().toString())) {
                rows.performItemClick(rows.getChildAt(i), rows.getPositionForView(rows.getChildAt(i)), 0);
            }
        }
        Activity companies = AppDriver.next(inbox);
        // Waits for a known company name, so callers get a list that has loaded.
        assertTrue(AppDriver.until(() -> HomeTabTest.shows(companies, "辽宁华信建设集团有限公司")));
        return companies;
    }

    @Test
    public void aReplyInACompanysChatLeavesAnotherCompanysMessageUnseen() {
        // 沈阳数码科技有限公司's interview invitation, the inbox's newest company message, is unseen, and every chat line read
        JsonArray unseen = JsonParser.parseString(messages).getAsJsonArray();
        for (JsonElement m : unseen) {
            if ("505".equals(m.getAsJsonObject().get("id").getAsString())) {
                m.getAsJsonObject().getAsJsonArray("receivers").get(0).getAsJsonObject().addProperty("seeTime", "");
            }
        }
        StandIn.get().put("messages", unseen.toString());
        // Plain text replacement over the raw JSON turns every chat status "0" into "1"; it
        // matches only that exact spacing and quoting.
        StandIn.get().put("imMessages", chats.replace("\"status\":\"0\"", "\"status\":\"1\""));
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertNotNull(AppDriver.waitFor(login));
        Activity inbox = AppDriver.start(new Intent(login, StuMessageListActivity.class));
        Activity companies = companies(inbox);
        assertTrue(unread(companies, "沈阳数码科技有限公司"));
        // the user replies to the other company
        Activity chat = chatWith(companies, 1);
        ListView list = (ListView) chat.findViewById(R.id.lv);
        // This company's chat starts with one seeded line; the reply makes two.
        assertTrue(AppDriver.until(() -> list.getChildCount() == 1));
        ((EditText) chat.findViewById(R.id.et_message)).setText("谢谢，我会保持电话畅通。");
        HomeTabTest.click(chat, R.id.btn_send);
        assertTrue(AppDriver.until(() -> list.getChildCount() == 2));
        // back in the companies list, the first company still has its unseen message
        assertTrue(unread(companies(inbox), "沈阳数码科技有限公司"));
    }

    @Test
    public void anEmptyReplyIsRefusedBeforeAnyRequest() {
        Activity chat = chat();
        ListView list = (ListView) chat.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> list.getChildCount() == 2));
        // Read after the chat has loaded, because loading marks lines read and changes the store;
        // comparing with the original seed would fail.
        String loaded = StandIn.get().read("imMessages"); // reading the conversation marks it read
        ((EditText) chat.findViewById(R.id.et_message)).setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        // Whitespace-only text counts as empty and gets this toast.
        assertEquals("亲，发送不能为空哦！", ShadowToast.getTextOfLatestToast());
        // Lets any queued work run before the checks that nothing was stored and no row was added.
        AppDriver.idle();
        assertEquals(loaded, StandIn.get().read("imMessages"));
        assertEquals(2, list.getChildCount());
    }
}
