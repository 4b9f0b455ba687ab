package com.tencent.qcloud.uipojo.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.melsania.MainActivity;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.map.HomeMapFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void groupMadeWithQrThenMembersShowOnceSomeoneJoins() {
        LoginModel.LoginBean other = AppDriver.account("13610000071", "pw1234");
        LoginModel.LoginBean me = AppDriver.signIn("13610000070", "pw1234");
        Activity main = AppDriver.settle(AppDriver.launch(), 1000);
        // Opened through the empty-state button of the popup that HomeMapFragmentTest.popup finds
        // on the main screen.
        HomeMapFragmentTest.popup(main, null).findViewById(R.id.empty_btn).performClick();
        Activity create = AppDriver.start(AppDriver.nextStarted(1000));
        ImageView qr = create.findViewById(R.id.img_code);
        assertTrue(AppDriver.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable, 3000));
        String groups = Backend.post("group/getGroupByUserId", "{}", me.getToken());
        // Takes the first entry of "data"; the new user is expected to have this group as their
        // only group.
        String g = new JsonParser().parse(groups).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .get("groupId").getAsString();
        View enter = create.findViewById(R.id.exter_group);
        // The enter button gets its listener only after a delay, so the check waits for that for
        // up to 5 s.
        assertTrue(AppDriver.waitUntil(enter::hasOnClickListeners, 5000));
        // With only the creator in the group, entering shows the toast 尚未有人加入群聊 and the member row
        // stays hidden.
        assertEquals("尚未有人加入群聊", AppDriver.toastAfterClick(enter));
        assertEquals(View.GONE, create.findViewById(R.id.ll_member).getVisibility());

        Backend.post("group/addMember", "{\"GroupId\":\"" + g + "\",\"MemberList\":[{\"Member_Account\":\""
                + other.getIdentifier() + "\"}]}", other.getToken());
        // No further click is made here, so the screen has to pick up the new member by itself
        // within 5 s.
        assertTrue(AppDriver.waitUntil(() -> create.findViewById(R.id.ll_member).getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppDriver.texts(create.findViewById(R.id.list)).containsAll(Arrays.asList("13610000070", "13610000071")));
        enter.performClick();
        Intent chat = AppDriver.nextStarted(1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat gets the group id under INTENT_DATA and IS_GROUP set to true.
        assertEquals(g, chat.getStringExtra("INTENT_DATA"));
        assertTrue(chat.getBooleanExtra("IS_GROUP", false));

        // The new group's chat names its members, and 我的位置 opens the map on it.
        ChatPanel panel = (ChatPanel) ((ViewGroup) AppDriver.start(chat).findViewById(android.R.id.content)).getChildAt(0);
        // Waits until ContactManager knows the group before the message is delivered.
        AppDriver.waitUntil(() -> ContactManager.instance.getmGroupById(g) != null, 3000);
        SessionManager.getInstance().receive(g, true, other.getIdentifier(), "hello");
        AppDriver.waitUntil(() -> AppDriver.texts(panel).contains("hello"), 1000);
        // The message is labelled with the sender's phone number, followed by its text.
        assertEquals(Arrays.asList("13610000071", "hello"), AppDriver.texts(panel.getChildAt(1)));
        ((ViewGroup) panel.getTitleBar()).getChildAt(2).performClick();
        // The third title-bar child opens the group details, whose member_location link leads to
        // MainActivity.
        AppDriver.start(AppDriver.nextStarted(1000)).findViewById(R.id.member_location).performClick();
        Intent home = AppDriver.nextStarted(1000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        View panelOnMap = AppDriver.start(home).findViewById(R.id.bottom_shouqi);
        // The map's bottom panel shows the group name, the head count (2人) and the joined member.
        assertTrue(AppDriver.texts(panelOnMap).containsAll(Arrays.asList("13610000070的群聊", "(2人)", "13610000071")));
    }

    @Test
    public void leftBeforeTheGroupArrivesShowsAndPollsNothing() {
        LoginModel.LoginBean me = AppDriver.signIn("13610000072", "pw1234");
        // Clears earlier toasts, so only toasts shown after this point count.
        ShadowToast.reset();
        // Setup then destroy in one go, so the activity is gone before the group creation can
        // answer.
        Robolectric.buildActivity(CreateGroupActivity.class).setup().destroy();
        // The result is not asserted; the wait only gives the destroyed activity up to 3 s to show
        // a toast.
        AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null, 3000);
        assertNull(AppDriver.toast());
        // Leaving early does not stop the creation: the backend still lists a group for the user.
        assertTrue(Backend.post("group/getGroupByUserId", "{}", me.getToken()).contains("groupId"));
    }
}
