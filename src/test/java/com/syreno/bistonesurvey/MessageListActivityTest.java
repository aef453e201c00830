/*
 * Starts the message list on its own, opens its first message and checks the details title. It
 * then starts the phone-binding screen separately and checks its title against the string
 * resource.
 */
package com.syreno.bistonesurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syreno.bistonesurvey.login.BindPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** The older generation's (B) messages, which the host starts: the list, a message, binding a phone. */
@RunWith(StandInRunner.class)
public class MessageListActivityTest {

    @Test
    public void aMessageOfTheListOpensItsDetailsAndThePhoneBindingShows() {
        Activity messages = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        ListView list = (ListView) messages.findViewById(R.id.lv_message_list);
        // Checked at once, not waited for, so the list must already hold its messages when it
        // first shows.
        assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The position right after the headers: the first message.
        HomeTabTest.clickRow(list, list.getHeaderViewsCount());
        Activity details = AppDriver.next(messages);
        assertTrue(String.valueOf(details), details instanceof MessageDetailsActivity);
        assertEquals("消息详情", ((TextView) details.findViewById(R.id.tv_title_content)).getText().toString());

        Activity bind = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BindPhotoActivity.class));
        // Compared with the string resource, so the check holds whatever text the resource gives.
        assertEquals(bind.getString(R.string.bind_phone), ((TextView) bind.findViewById(R.id.tv_title_content)).getText().toString());
    }
}
