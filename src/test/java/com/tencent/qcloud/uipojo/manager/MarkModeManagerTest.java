/*
 * Drives the mark-mode manager's sync. The sync gathers the signed-in user's friends and group
 * members from the contact manager and fetches their server positions. It keeps them in memory and
 * in preferences under a key for each user. A second round replaces the group list by hand to
 * check member collection when one id contains another.
 */
package com.tencent.qcloud.uipojo.manager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.model.GroupLocationListModel;
import com.tencent.qcloud.uipojo.model.GroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class MarkModeManagerTest {

    @Test
    public void syncFetchesFriendsAndMembersAndStoresThemPerUser() {
        LoginModel.LoginBean friend = AppDriver.account("13610000121", "pw1234");
        LoginModel.LoginBean member = AppDriver.account("13610000122", "pw1234");
        // Positions are uploaded before sign-in so the sync finds them on the server.
        Backend.post("location/uploadLocation", "{\"latitude\":\"31.2\",\"longitude\":\"121.4\"}", friend.getToken());
        Backend.post("location/uploadLocation", "{\"latitude\":\"30.2\",\"longitude\":\"120.1\"}", member.getToken());
        LoginModel.LoginBean me = AppDriver.signIn("13610000120", "pw1234");
        AppDriver.befriend(me, friend);
        String g = AppDriver.group(me, member);
        AppDriver.settle(AppDriver.launch(), 1000);
        ContactManager cm = ContactManager.getInstance();
        AppDriver.waitUntil(() -> cm.isFriend(friend.getIdentifier()) && cm.getmGroupList() != null
                && cm.getmGroupById(g) != null, 3000);
        MarkModeManager marks = MarkModeManager.getInstance();
        marks.sync();
        // Waiting on the upper-cased member id checks that lookup by identifier ignores case.
        assertTrue(AppDriver.waitUntil(() -> marks.getByIdentifier(member.getIdentifier().toUpperCase()) != null, 3000));
        GroupLocationListModel.GroupLocationData f = marks.getByIdentifier(friend.getIdentifier());
        assertEquals("31.2", f.getLatitude());
        assertEquals("121.4", f.getLongitude());
        // The name shown for a mark is the friend's phone.
        assertEquals("13610000121", f.getName());
        // The preference key is "sys_datas_" followed by the signed-in identifier, so each user
        // keeps a separate list.
        String stored = SPUtils.getInstance().getString("sys_datas_" + me.getIdentifier());
        assertTrue(stored.contains(friend.getIdentifier()) && stored.contains(member.getIdentifier()));

        // A member whose id lies inside a longer one collected first is still asked for.
        cm.setmGroupList(Arrays.asList(new Gson().fromJson("{\"memberList\":[{\"identifier\":\"" + member.getIdentifier()
                + "1\"},{\"identifier\":\"" + member.getIdentifier() + "\"}]}", GroupModel.GroupModellData.class)));
        // Clearing the stored marks makes the next sync start empty, so finding the member
        // afterwards shows that this sync asked for it.
        marks.setMapMarkModels(null);
        marks.sync();
        assertTrue(AppDriver.waitUntil(() -> marks.getByIdentifier(member.getIdentifier()) != null, 3000));
    }
}
