/*
 * Checks the friend request screen: the empty prompt, requests that load after a friend event,
 * accepting a request on the server and opening the requester's profile. A finished load shows as
 * the contact manager replacing its cached contact object, which the test detects by comparing
 * identity.
 */
package com.tencent.qcloud.uipojo.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.widget.recyclerview.CoreRecyclerView;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uikit.event.AddFriendEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.manager.ContactManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class NewUserActivityTest {

    /**
     * The router only queues the intent, so the screen is started from the next intent seen.
     */
    private static Activity open() {
        ARouter.getInstance().build("/app/NewUserActivity").navigation();
        return AppDriver.start(AppDriver.nextStarted(1000));
    }

    @Test
    public void requestsAcceptedMakeFriendsOnServer() {
        LoginModel.LoginBean a = AppDriver.account("13610000051", "pw1234");
        LoginModel.LoginBean b = AppDriver.account("13610000052", "pw1234");
        LoginModel.LoginBean me = AppDriver.signIn("13610000050", "pw1234");
        // The contact object is captured before launch so that the wait can notice when the load
        // replaces it.
        Object before = ContactManager.instance.getmContactUser();
        AppDriver.settle(AppDriver.launch(), 1000);
        AppDriver.waitUntil(() -> ContactManager.instance.getmContactUser() != before, 3000);
        assertTrue(AppDriver.texts(open()).contains("暂无好友请求"));

        for (LoginModel.LoginBean x : new LoginModel.LoginBean[]{a, b}) {
            // Each account sends me a friend request through the server, which the app does not
            // see until it reloads.
            Backend.post("friend/addFriend", "{\"identifier\":\"" + me.getIdentifier() + "\"}", x.getToken());
        }
        Object empty = ContactManager.instance.getmContactUser();
        // Waiting for a new contact object after the event keeps the screen from opening on stale
        // data.
        EventBus.getDefault().post(new AddFriendEvent());
        AppDriver.waitUntil(() -> ContactManager.instance.getmContactUser() != empty, 3000);
        Activity requests = open();
        RecyclerView list = ((CoreRecyclerView) requests.findViewById(R.id.list)).getRecyclerView();
        // This wait is not asserted; the row checks below fail if the two requests are missing.
        AppDriver.waitUntil(() -> list.getChildCount() == 2, 1000);
        // A pending request row shows the requester's phone and the add button.
        assertEquals(Arrays.asList("13610000051", "添加"), AppDriver.texts(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.tv_add).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(list.getChildAt(0)).contains("已添加"), 3000));
        // Accepting is checked on the requester's side too: a's friend list now contains me.
        assertTrue(Backend.post("friend/getListByUser", "{}", a.getToken()).contains(me.getIdentifier()));
        assertTrue(AppDriver.waitUntil(() -> ContactManager.instance.isFriend(a.getIdentifier()), 3000));

        // Tapping the row outside the add button opens the requester's profile.
        list.getChildAt(1).performClick();
        Intent profile = AppDriver.nextStarted(1000);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b.getIdentifier(), profile.getStringExtra("identifier"));
    }
}
