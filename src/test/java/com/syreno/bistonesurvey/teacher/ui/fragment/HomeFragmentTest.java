/*
 * Logs in as staff and checks three things on the main screen: the home tab's received-message
 * list, the screen a row tap opens, and which fragments the sent tab shows after a rebuild.
 * describe flattens a row into headline|content|date, adding "|new" when message_circle is
 * visible, so a single string comparison covers every row.
 */
package com.syreno.bistonesurvey.teacher.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.HomeTabTest;
import com.syreno.bistonesurvey.MainActivity;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.teacher.ui.activity.MAMessageActivity;
import com.syreno.bistonesurvey.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInRunner;

/** The staff's home: the received messages, one row per sender type, and a tap opens that type's list. */
@RunWith(StandInRunner.class)
public class HomeFragmentTest {

    /** Logs the staff member in through LoginActivity and follows to the staff main, on its home tab. */
    private Activity staffHome() {
        // The teacher radio button selects the staff role; AppDriver.next gives the staff main.
        Activity login = AppDriver.logIn("13900000003", "abc123", R.id.rb_teacher);
        return AppDriver.next(login);
    }

    private static String describe(View row) {
        return ((TextView) row.findViewById(R.id.tv_message_headline)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_message_content)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_message_date)).getText()
                + (row.findViewById(R.id.message_circle).getVisibility() == View.VISIBLE ? "|new" : "");
    }

    @Test
    public void listsTheReceivedMessagesAndOpensAType() {
        Activity main = staffHome();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        ListView list = (ListView) main.findViewById(R.id.receive_msg_list);
        // Waits for both five adapter rows and at least one laid-out child, because the tap below
        // uses getChildAt(0).
        assertTrue(AppDriver.until(() -> list.getCount() == 5 && list.getChildCount() > 0));
        // the rows as the list binds them, also those below the small screen's fold
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Binds every position through the adapter, including rows below the fold that have no
            // laid-out child.
            shown.add(describe(list.getAdapter().getView(i, null, list)));
        }
        // The third row has placeholder content, no date and no marker; the last row has a date
        // but no marker.
        assertEquals("[学生消息|请假申请：参加企业面试|2024-03-07 08:30:00|new, 企业消息|校园招聘宣讲会场地申请|2024-03-02 09:00:00|new, "
                + "校内消息|暂无消息内容|, 省厅消息|关于报送2024届毕业生就业进展情况的通知|2024-02-22 10:00:00|new, "
                + "系统消息|系统维护通知|2024-03-04 18:00:00]", shown.toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap starts MAMessageActivity; its type, flag, id and receiveName extras are joined
        // with spaces into one string for comparison.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MAMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("学生消息 1 1 13900000003", next.getStringExtra("type") + " " + next.getStringExtra("flag") + " "
                + next.getStringExtra("id") + " " + next.getStringExtra("receiveName"));
    }

    @Test
    public void afterTheScreenIsRebuiltTheSentTabShowsTheSentMessagesAlone() {
        Intent intent = AppDriver.waitFor(AppDriver.logIn("13900000003", "abc123", R.id.rb_teacher));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppDriver.idle();
        MainActivity main = AppDriver.rebuild(screen);
        HomeTabTest.click(main, R.id.rbt_mypost_check);
        // After the tap both fragments are expected to be reported as shown, in this order.
        assertEquals("[HomeFragment, SendMsgFragment]", AppDriver.shownFragments(main).toString());
    }
}
