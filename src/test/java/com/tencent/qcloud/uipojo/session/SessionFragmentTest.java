/*
 * Feeds messages into the session manager and checks the conversation list on the main screen:
 * order, shown name, last message and unread count. It then checks that tapping a row opens the
 * chat with the right id and group flag.
 */
package com.tencent.qcloud.uipojo.session;

import android.content.Intent;
import android.widget.ListView;

import com.melsania.MainActivity;
import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.manager.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class SessionFragmentTest {

    @Test
    public void conversationsShowUnreadAndOpenTheirChat() {
        LoginModel.LoginBean friend = AppDriver.account("13610000011", "pw1234");
        LoginModel.LoginBean me = AppDriver.signIn("13610000010", "pw1234");
        AppDriver.befriend(me, friend);
        // A group holding only the signed-in user serves as the group conversation.
        String g = AppDriver.group(me);
        MainActivity main = (MainActivity) AppDriver.settle(AppDriver.launch(), 1000);
        AppDriver.waitUntil(() -> ContactManager.instance.isFriend(friend.getIdentifier()), 3000);
        // The button is clicked before any message arrives, so the list has to update by itself.
        main.findViewById(R.id.session_btn_group).performClick();
        SessionManager.getInstance().receive(friend.getIdentifier(), false, friend.getIdentifier(), "hello");
        SessionManager.getInstance().receive(friend.getIdentifier(), false, friend.getIdentifier(), "are you there");
        SessionManager.getInstance().receive(g, true, friend.getIdentifier(), "in the group");
        ListView list = main.findViewById(R.id.session_panel);
        // Idling the main looper lets posted list updates run before the rows are read.
        shadowOf(main.getMainLooper()).idle();
        // The group conversation received the latest message, so it comes first, showing its id as
        // the name, its last message and one unread.
        assertEquals(Arrays.asList(g, "in the group", "1"), AppDriver.texts(list.getChildAt(0)));
        // The friend's row shows the friend's phone as its name, the later of its two messages and
        // an unread count of 2.
        assertEquals(Arrays.asList("13610000011", "are you there", "2"), AppDriver.texts(list.getChildAt(1)));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = AppDriver.nextStarted(1000);
        assertEquals(g, chat.getStringExtra("INTENT_DATA"));
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertTrue(chat.getBooleanExtra("IS_GROUP", false));
        list.performItemClick(list.getChildAt(1), 1, 1);
        chat = AppDriver.nextStarted(1000);
        assertEquals(friend.getIdentifier(), chat.getStringExtra("INTENT_DATA"));
        assertFalse(chat.getBooleanExtra("IS_GROUP", true));
    }
}
