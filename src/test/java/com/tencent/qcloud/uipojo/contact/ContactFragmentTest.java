package com.tencent.qcloud.uipojo.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uikit.event.AddFriendEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.user.NewUserActivity;
import com.tencent.qcloud.uipojo.user.AddUserActivity;
import com.tencent.qcloud.uipojo.user.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class ContactFragmentTest {

    /**
     * Answers the class name of the next started Intent, waiting as nextStarted does for up to ms
     * milliseconds.
     */
    private static String started(long ms) {
        return AppDriver.nextStarted(ms).getComponent().getClassName();
    }

    @Test
    public void friendsRequestsBadgeEmptyStateAndRefresh() {
        LoginModel.LoginBean asker = AppDriver.account("13610000031", "pw1234");
        LoginModel.LoginBean friend = AppDriver.account("13610000032", "pw1234");
        // Gives the friend an uploaded avatar, so that the list row can later show an image other
        // than the placeholder.
        Backend.avatar(friend.getToken(), "src/main/res/mipmap/chat.png");
        LoginModel.LoginBean me = AppDriver.signIn("13610000030", "pw1234");
        // The contact data that ContactManager held before launch is kept, so the wait below can
        // notice when launch replaces it; the comparison is by reference.
        Object before = ContactManager.instance.getmContactUser();
        AppDriver.settle(AppDriver.launch(), 1000);
        AppDriver.waitUntil(() -> ContactManager.instance.getmContactUser() != before, 3000);
        ARouter.getInstance().build("/app/ContactActivity").navigation();
        Activity contacts = AppDriver.start(AppDriver.nextStarted(1000));
        View root = contacts.getWindow().getDecorView();
        // With no friends, the empty state shows 暂无好友 and the 加好友 button.
        assertTrue(AppDriver.texts(root).containsAll(Arrays.asList("暂无好友", "加好友")));
        contacts.findViewById(R.id.empty_btn).performClick();
        assertEquals(AddUserActivity.class.getName(), started(1000));

        AppDriver.befriend(me, friend);
        // The asker sends a request to me under the asker's own token; the friend is added
        // directly through befriend.
        Backend.post("friend/addFriend", "{\"identifier\":\"" + me.getIdentifier() + "\"}", asker.getToken());
        EventBus.getDefault().post(new AddFriendEvent());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(root).contains("13610000032"), 3000));
        // The badge counts pending requests, and only the asker's request is pending, so it reads
        // 1.
        assertEquals("1", ((TextView) contacts.findViewById(R.id.number)).getText().toString());
        ImageView icon = contacts.findViewById(R.id.list).findViewById(R.id.profile_icon);
        // Passes only once the icon holds a bitmap not made from avatar_edit_bg; the placeholder
        // alone would fail after 3 s.
        assertTrue(AppDriver.waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.avatar_edit_bg, 3000));
        contacts.findViewById(R.id.list).findViewById(R.id.ll_click).performClick();
        Intent profile = AppDriver.nextStarted(1000);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The row's click passes the friend's identifier on to the profile screen.
        assertEquals(friend.getIdentifier(), profile.getStringExtra("identifier"));
        contacts.findViewById(R.id.new_friends).performClick();
        assertEquals(NewUserActivity.class.getName(), started(1000));

        // Once the list's view is gone (to the back stack, say) it no longer listens.
        FragmentManager fm = contacts.getFragmentManager();
        Fragment list = fm.findFragmentById(R.id.contact_list);
        // commitNow applies the detach at once, so the check on the next line sees its effect.
        fm.beginTransaction().detach(list).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }
}
