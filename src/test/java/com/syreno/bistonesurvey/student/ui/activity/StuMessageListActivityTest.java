/*
 * Logs in as the student, opens StuMessageListActivity and checks that it shows one row per sender
 * type, each with its newest message. describe() flattens a row into "type|title|time", adding
 * "|new" when the unread point is visible, so the whole list can be compared as a single string.
 * The tap is checked through the next started intent and its extras, without running
 * MAMessageActivity.
 */
package com.syreno.bistonesurvey.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.AppDriver;
import com.syreno.bistonesurvey.R;
import com.syreno.bistonesurvey.teacher.ui.activity.MAMessageActivity;
import com.syreno.bistonesurvey.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import standin.StandInRunner;

/** The student's inbox: one row per sender type with its newest message, and a tap opens that type's list. */
@RunWith(StandInRunner.class)
public class StuMessageListActivityTest {

    /** Logs the student in through LoginActivity, then opens the inbox as the side menu does. */
    private Activity inbox() {
        Activity login = AppDriver.logIn("13800000001", "abc123", R.id.rb_student);
        assertNotNull(AppDriver.waitFor(login));
        // The inbox is started with the login activity as its context, the way the side menu would
        // start it.
        return AppDriver.start(new Intent(login, StuMessageListActivity.class));
    }

    /** The message rows that the list shows (its pull-to-refresh header has none of their fields). */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // getChildCount covers only the rows already laid out, so a caller must wait until they
        // have been drawn; the header is skipped because it has no tv_type.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_type) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String describe(View row) {
        return ((TextView) row.findViewById(R.id.tv_type)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_title)).getText()
                + "|" + ((TextView) row.findViewById(R.id.tv_time)).getText()
                + (row.findViewById(R.id.point).getVisibility() == View.VISIBLE ? "|new" : "");
    }

    @Test
    public void listsTheNewestMessageOfEachSenderTypeAndOpensItsList() {
        Activity inbox = inbox();
        ListView list = (ListView) inbox.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> rows(list).size() == 4));
        List<String> shown = new ArrayList<>();
        rows(list).forEach(row -> shown.add(describe(row)));
        // The order is fixed by type, not by date; only the first type has no unread point.
        assertEquals("[省厅消息|关于做好高校毕业生就业创业工作的通知|2024-02-20, 校内消息|春季校园双选会安排|2024-03-05|new, "
                + "企业消息|面试邀请：Android开发实习生|2024-03-06|new, 系统消息|系统维护通知|2024-03-04|new]", shown.toString());
        View school = rows(list).get(1);
        // getPositionForView counts the pull-to-refresh header, so the click reports the adapter
        // position of the second message row, not index 1.
        list.performItemClick(school, list.getPositionForView(school), 0);
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MAMessageActivity.class.getName(), next.getComponent().getClassName());
        // The three extras are joined with spaces, so a single comparison covers type, flag and id
        // of the school-message row.
        assertEquals("校内消息 1 3", next.getStringExtra("type") + " " + next.getStringExtra("flag") + " " + next.getStringExtra("id"));
    }
}
