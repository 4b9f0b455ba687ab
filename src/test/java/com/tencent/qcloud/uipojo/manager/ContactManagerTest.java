/*
 * Checks the conversation-info lookups that the contact manager answers for the chat library:
 * names, icons, group members, guides and friendship. The checks run only once the manager has
 * loaded friends and groups after launch.
 */
package com.tencent.qcloud.uipojo.manager;

import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.IGetConversionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class ContactManagerTest {

    static final String PNG = "src/main/res/mipmap/chat.png";

    @Test
    public void answersNamesIconsFriendsAndGuides() {
        LoginModel.LoginBean friend = AppDriver.account("13610000111", "pw1234");
        LoginModel.LoginBean guide = AppDriver.account("13610000112", "pw1234");
        Backend.avatar(friend.getToken(), PNG);
        Backend.avatar(guide.getToken(), PNG);
        // The trip lists the guide's phone as its guide.
        Backend.get().addTrip("团", "杭州", "2024-06-01", "2024-06-02", 0, null, Collections.singletonList("13610000112"));
        LoginModel.LoginBean me = AppDriver.signIn("13610000110", "pw1234");
        AppDriver.befriend(me, friend);
        String g = AppDriver.group(me, guide);
        AppDriver.settle(AppDriver.launch(), 1000);
        ContactManager cm = ContactManager.getInstance();
        // All three conditions must hold, or the lookups below could run before friends or groups
        // have arrived.
        AppDriver.waitUntil(() -> cm.isFriend(friend.getIdentifier()) && cm.getmGroupList() != null
                && cm.getmGroupById(g) != null, 3000);
        IGetConversionInfo info = GetUserInfoFromImManager.instance.getiGetConversionInfo();
        // Upper-cased ids show that the lookups ignore the case of identifiers.
        String friendId = friend.getIdentifier().toUpperCase(), guideId = guide.getIdentifier().toUpperCase();
        assertEquals("13610000110", info.getName(me.getIdentifier().toUpperCase()));
        assertEquals("13610000111", info.getName(friendId));
        assertTrue(info.getIcon(friendId).endsWith(".png"));
        // The guide is not a friend, so a plain name lookup finds nothing; the name is found only
        // through the group's member list.
        assertNull(info.getName(guideId));
        assertEquals("13610000112", info.getGroupMemberName(g.toUpperCase(), guideId));
        // The group icon is a single entry equal to the guide's member icon; among the group's
        // members, only the guide was given an avatar here.
        assertEquals(info.getGroupMemberIcon(g, guideId), info.getGroupIcon(g)[0]);
        assertEquals(1, info.getGroupIcon(g).length);
        assertTrue(info.isGuide(g, guideId));
        assertFalse(info.isGuide(g, me.getIdentifier()));
        assertTrue(cm.isFriend(friendId));
        assertFalse(cm.isFriend(guideId));
    }
}
