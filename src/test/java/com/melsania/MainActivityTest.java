/*
 * Robolectric tests that drive the signed-in main screen through tab switching, the unread badge,
 * a network drop and recovery, back handling and cleanup on destroy. They also cover the IM
 * callback handlers for going home, sharing and notifying. Each test signs in a fresh number
 * through AppDriver and then drives MainActivity through its ActivityController, so lifecycle
 * steps run by hand. SessionManager.receive delivers incoming messages, which feed both the badge
 * and the notifications.
 */
package com.melsania;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsania.host.AppDriver;
import com.melsania.host.HostRunner;
import com.melsania.model.LoginModel;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.ICallBack;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.tencent.qcloud.uipojo.manager.ContactManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class MainActivityTest {

    /**
     * A tab counts as selected only when its label is bold and its top compound drawable (index 1
     * of left, top, right, bottom) was created from the given icon. A bold label with the wrong
     * icon fails.
     */
    private static boolean selected(Activity a, int id, int icon) {
        TextView tab = a.findViewById(id);
        return tab.getTypeface().getStyle() == Typeface.BOLD
                && shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId() == icon;
    }

    @Test
    public void tabsBadgeReconnectAndBack() {
        LoginModel.LoginBean me = AppDriver.signIn("13610000001", "pw1234");
        ActivityController<MainActivity> c = AppDriver.mainScreen();
        MainActivity a = c.get();
        TextView badge = a.findViewById(R.id.msg_total_unread);
        assertEquals(View.GONE, badge.getVisibility());
        a.findViewById(R.id.session_btn_group).performClick();
        assertTrue(selected(a, R.id.session, R.mipmap.session_selected));
        assertFalse(selected(a, R.id.contact, R.mipmap.map_selected));
        a.findViewById(R.id.myself_btn_group).performClick();
        // Drains queued main-looper work so that the Me page is in place before its texts are
        // read.
        shadowOf(a.getMainLooper()).idle();
        assertTrue(AppDriver.texts(a).contains("我的设备"));
        assertTrue(selected(a, R.id.mine, R.mipmap.myself_selected));
        assertFalse(selected(a, R.id.session, R.mipmap.session_selected));
        a.findViewById(R.id.map_btn_group).performClick();
        assertTrue(selected(a, R.id.contact, R.mipmap.map_selected));

        // Ninety-nine messages from one chat show the count as it is. The hundredth pushes the
        // badge past its two-digit cap, so it reads "99+".
        for (int i = 0; i < 99; i++) SessionManager.getInstance().receive("u1", false, "u1", "m" + i);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99", badge.getText().toString());
        SessionManager.getInstance().receive("u1", false, "u1", "m");
        assertEquals("99+", badge.getText().toString());

        TIMManager.getInstance().init(a);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // Drops the active network and broadcasts the change, after which no IM user is logged in.
        // Restoring the network with a second broadcast must log the same identifier back in.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(a.getMainLooper()).idle();
        assertNull(TIMManager.getInstance().getLoginUser());
        shadowOf(cm).setActiveNetworkInfo(up);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(a.getMainLooper()).idle();
        assertEquals(me.getIdentifier(), TIMManager.getInstance().getLoginUser());

        // Back moves the task behind others instead of finishing, so the main screen stays alive.
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertFalse(a.isFinishing());

        // A closed main screen lets go of the event bus, the network receiver and the unread count.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
        assertFalse(shadowOf(a.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).contains(a.netReceiver));
        // Opening u1's chat after destroy must leave the badge visible. A screen that still
        // listened would have reacted to the cleared count.
        SessionManager.getInstance().open("u1", false);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void handlersGoHomeShareAndNotify() throws Exception {
        LoginModel.LoginBean me = AppDriver.signIn("13610000002", "pw1234");
        String g = AppDriver.group(me);
        ActivityController<MainActivity> c = AppDriver.mainScreen();
        MainActivity a = c.get();
        AppDriver.waitUntil(() -> ContactManager.instance.getmGroupById(g) != null, 3000);
        ICallBack cb = GetUserInfoFromImManager.instance.getiCallBack();
        // goHome(g) starts an intent for the group. The next line delivers it to the running
        // screen, which must then show the group chat's name.
        cb.goHome(g);
        c.pause().newIntent(AppDriver.nextStarted(1000)).resume(); // singleTop: the main screen on top takes it
        assertTrue(AppDriver.texts(a).contains("13610000002的群聊"));

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Target 0 sends through the WeChat SDK, which is seen in its log tag. Target 1 fails with
        // a toast until the QQ package is installed. After that it starts an activity whose
        // targetUrl holds the user id and the first argument as the imei value.
        cb.onShare("", me.getIdentifier(), 0);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        cb.onShare("", me.getIdentifier(), 1);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(a.getPackageManager()).installPackage(qq);
        cb.onShare("13610000002", me.getIdentifier(), 1);
        assertEquals("http://www.share-host.example/platform-wap/xc-h5/page/position.html?userId=" + me.getIdentifier()
                + "&imei=13610000002", AppDriver.nextStarted(1000).getStringExtra("targetUrl"));

        // Four messages from three senders must yield three notifications. u2's two messages merge
        // into one showing the latest text, the system sender gets a fixed warning title and body,
        // and the group message is kept for the tap test.
        SessionManager.getInstance().receive("sysnotify", false, "sysnotify", "x");
        SessionManager.getInstance().receive("u2", false, "u2", "a");
        SessionManager.getInstance().receive("u2", false, "u2", "b");
        SessionManager.getInstance().receive(g, true, "u3", "c");
        List<List<String>> shown = new ArrayList<>();
        Notification tap = null;
        // Inflates each notification's content view into a throwaway FrameLayout so its texts can
        // be compared.
        for (Notification n : shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            List<String> texts = AppDriver.texts(n.contentView.apply(a, new FrameLayout(a)));
            shown.add(texts);
            if (texts.contains("c")) tap = n;
        }
        assertEquals(3, shown.size());
        assertTrue(shown.contains(Arrays.asList("安全警告", "超出安全区域告警")));
        assertTrue(shown.contains(Arrays.asList("u2", "b")));
        // Firing the group notification's PendingIntent must open ChatActivity with the group id
        // and the group flag set.
        tap.contentIntent.send();
        Intent chat = AppDriver.nextStarted(1000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(g, chat.getStringExtra("INTENT_DATA"));
        assertTrue(chat.getBooleanExtra("IS_GROUP", false));
    }
}
