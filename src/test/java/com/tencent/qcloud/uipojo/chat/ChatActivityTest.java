package com.tencent.qcloud.uipojo.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.event.DeleteFriendEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.group.GroupDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class ChatActivityTest {

    /**
     * Uses the activity's own static starters with the application context, then starts the Intent
     * they queued; the flag picks group or one-to-one.
     */
    private static Activity open(String id, boolean group) {
        if (group) ChatActivity.startGroupChat(AppDriver.app(), id);
        else ChatActivity.startC2CChat(AppDriver.app(), id);
        return AppDriver.start(AppDriver.nextStarted(1000));
    }

    @Test
    public void personalChatTitledSendsShowsAndClosesOnDelete() {
        // The peer must exist on the backend before signing in as another user, so that the chat
        // can resolve the peer's profile.
        LoginModel.LoginBean peer = AppDriver.account("13610000021", "pw1234");
        AppDriver.signIn("13610000020", "pw1234");
        AppDriver.settle(AppDriver.launch(), 1000);
        Activity chat = open(peer.getIdentifier(), false);
        ChatPanel panel = chat.findViewById(R.id.chat_panel);
        // The title turns into the peer's phone number once the profile arrives; the check fails
        // after 3 s.
        assertTrue(AppDriver.waitUntil(() -> panel.getTitleBar().getTitle().equals("13610000021"), 3000));
        // The panel's third child is the input bar, whose first child is the text field and second
        // child the send button; a change in layout order breaks these indexes.
        ViewGroup input = (ViewGroup) panel.getChildAt(2);
        ((EditText) input.getChildAt(0)).setText("hello there");
        input.getChildAt(1).performClick();
        // Delivers an incoming message from the peer into the same conversation, as if it came
        // over the network.
        SessionManager.getInstance().receive(peer.getIdentifier(), false, peer.getIdentifier(), "hi back");
        AppDriver.waitUntil(() -> AppDriver.texts(panel).contains("hi back"), 1000);
        // The list shows sender, then text, for each message in order: the own phone number with
        // the sent text, then the peer's identifier with the reply.
        assertEquals(Arrays.asList("13610000020", "hello there", peer.getIdentifier(), "hi back"), AppDriver.texts(panel.getChildAt(1)));
        EventBus.getDefault().post(new DeleteFriendEvent(peer.getIdentifier()));
        // Checked right after the post with no wait, so the chat must begin finishing while the
        // event is being posted.
        assertTrue(chat.isFinishing());

        // "sysnotify" gets the fixed title 系统消息 rather than a looked-up profile name.
        assertEquals("系统消息", ((ChatPanel) open("sysnotify", false).findViewById(R.id.chat_panel)).getTitleBar().getTitle());
    }

    @Test
    public void groupChatTitledWithGroupNameOpensDetails() {
        LoginModel.LoginBean me = AppDriver.signIn("13610000022", "pw1234");
        // The group is created for this user; its expected name is the owner's phone number
        // followed by 的群聊.
        String g = AppDriver.group(me);
        AppDriver.settle(AppDriver.launch(), 1000);
        Activity chat = open(g, true);
        // The group chat has no chat_panel id to find, so the panel is taken as the first child of
        // the content view.
        ChatPanel panel = (ChatPanel) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppDriver.waitUntil(() -> panel.getTitleBar().getTitle().equals("13610000022的群聊"), 3000));
        ((ViewGroup) panel.getTitleBar()).getChildAt(2).performClick();
        // Taken from the click on the title bar's third child.
        Intent details = AppDriver.nextStarted(1000);
        assertEquals(GroupDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(g, details.getStringExtra("groupId"));
    }
}
