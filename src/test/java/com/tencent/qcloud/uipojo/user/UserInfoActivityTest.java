/*
 * Drives the profile screen for two accounts the test creates on the backend: a stranger with an
 * uploaded avatar, and a friend. It signs in, befriends the friend, launches the app and waits for
 * ContactManager to report the friendship. The stranger's profile offers 加好友 (add friend) and
 * sends a request that the backend then lists. The friend's profile offers 发消息 (send message),
 * opens chat, and deletes the friend through a sheet and a confirm dialog.
 */
package com.tencent.qcloud.uipojo.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsania.host.AppDriver;
import com.melsania.host.Backend;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.manager.ContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class UserInfoActivityTest {

    /**
     * Opens the route through ARouter, then takes the intent started within 1000 ms with
     * AppDriver.nextStarted and starts it, so callers get the live activity rather than a pending
     * start.
     */
    private static Activity profile(String identifier, int guideFlag) {
        ARouter.getInstance().build("/app/UserInfoActivity").withString("identifier", identifier)
                .withInt("guideFlag", guideFlag).navigation();
        return AppDriver.start(AppDriver.nextStarted(1000));
    }

    /**
     * Reads the add_text label, which shows the action the profile offers for this user.
     */
    private static String action(Activity a) {
        return ((TextView) a.findViewById(R.id.add_text)).getText().toString();
    }

    /**
     * Finds the first view in the latest dialog whose text matches; found.get(0) throws when
     * nothing matches, which fails the test at this step.
     */
    private static View sheetItem(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void strangerGuideAndFriendActions() {
        LoginModel.LoginBean stranger = AppDriver.account("13610000061", "pw1234");
        Backend.avatar(stranger.getToken(), "src/main/res/mipmap/chat.png");
        LoginModel.LoginBean friend = AppDriver.account("13610000062", "pw1234");
        LoginModel.LoginBean me = AppDriver.signIn("13610000060", "pw1234");
        AppDriver.befriend(me, friend);
        AppDriver.settle(AppDriver.launch(), 1000);
        // The result is not asserted, so a timeout lets the test go on, and the friend profile
        // below checks its label itself.
        AppDriver.waitUntil(() -> ContactManager.instance.isFriend(friend.getIdentifier()), 3000);

        Activity a = profile(stranger.getIdentifier(), 0);
        assertTrue(AppDriver.waitUntil(() -> ((TextView) a.findViewById(R.id.iv_name)).getText().toString().equals("13610000061"), 3000));
        ImageView avatar = a.findViewById(R.id.iv_avator);
        assertTrue(AppDriver.waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable, 3000));
        assertEquals("加好友", action(a));
        assertEquals("好友请求发送成功", AppDriver.toastAfterClick(a.findViewById(R.id.add_friend)));
        assertTrue(Backend.post("friend/getListByUser", "{}", stranger.getToken()).contains(me.getIdentifier()));
        // The same stranger opened with guideFlag 1 shows 发消息, so the label depends on guideFlag
        // and not only on friendship.
        assertEquals("发消息", action(profile(stranger.getIdentifier(), 1)));

        Activity f = profile(friend.getIdentifier(), 0);
        assertEquals("发消息", action(f));
        f.findViewById(R.id.add_friend).performClick();
        Intent chatIntent = AppDriver.nextStarted(1000);
        assertEquals(friend.getIdentifier(), chatIntent.getStringExtra("INTENT_DATA"));
        Activity chat = AppDriver.start(chatIntent);

        f.findViewById(R.id.right_img_btn).performClick();
        sheetItem("删除好友").performClick();
        // The sheet item opens an AlertDialog, which must be the latest dialog for this cast to
        // hold.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该名好友吗?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(f::isFinishing, 3000));
        assertEquals("好友删除成功", AppDriver.toast());
        // The chat screen started from the friend profile also finishes once the friend is
        // deleted.
        assertTrue(chat.isFinishing());
        assertTrue(AppDriver.waitUntil(() -> !ContactManager.instance.isFriend(friend.getIdentifier()), 3000));
        // Checked with the friend's token, so the deletion shows on the other side too.
        assertFalse(Backend.post("friend/getListByUser", "{}", friend.getToken()).contains(me.getIdentifier()));
    }
}
